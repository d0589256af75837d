// Stand-in for the old support-v4 FragmentActivity that the served Glide 3.7.0 names in its signatures; the app itself uses androidx, so nothing makes one.
package android.support.v4.app;

public class FragmentActivity extends androidx.fragment.app.FragmentActivity {
}
