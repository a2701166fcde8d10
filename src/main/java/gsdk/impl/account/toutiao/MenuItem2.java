package gsdk.impl.account.toutiao;

/**
 * One entry of the user centre menu: its title, an optional subtitle (the real-name state), whether
 * that state is done, and the entry type the click handler dispatches on (UserCenterDialog.TYPE_*).
 */
public class MenuItem2 {
    public final String title;
    public final String subtitle;
    public final boolean done;
    public final int type;

    public MenuItem2(String title, String subtitle, boolean done, int type) {
        this.title = title;
        this.subtitle = subtitle;
        this.done = done;
        this.type = type;
    }
}
