/*
 * Callback for deleting a list item, identified only by its position.
 */
package gsdk.impl.account.toutiao;

public interface OnItemDeleteListener {
    void onItemDelete(int position);
}
