package pelvivo.videopephotolaganewalaapp.server_data;

import android.widget.ImageView;
import android.widget.TextView;

public class Applist_Adapter {
    /**
     * The views of one list_appstore_splash row.
     */
    public static class ViewHolder {
        ImageView imgIcon;
        TextView txtname;
    }
}
