/*
 * An empty base class for the app's activities; it adds nothing to AppCompatActivity.
 */
package pelvivo.videopephotolaganewalaapp.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
