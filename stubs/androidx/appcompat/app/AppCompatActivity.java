// Stand-in for androidx.appcompat's AppCompatActivity (not served here): the platform theme does the drawing.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
