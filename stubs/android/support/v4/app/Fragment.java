// Stand-in for the old support-v4 Fragment that the served Glide 3.7.0 names in its signatures; the app itself uses androidx, so nothing makes one.
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
