/*
 * String constants grouped in the nested LoginKeys interface: one scope name and two key names.
 */
package gsdk.impl.account.toutiao;

public class AccountKeys {

   public interface LoginKeys {
      String LOGIN_SCOPE = "Login";

      String KEY_AGREE_PROTOCOL = "key_cb_agree_protocol";

      String KEY_AGREE_AGE_GATE = "key_cb_agree_age_gate";
   }

}
