package gsdk.impl.webview.DEFAULT;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the web view module's own screens (the image gallery): a fragment host.
 */
public class BaseActivity extends FragmentActivity {
}
