/*
 * Feeds a list view with one row per entry in the link list, showing the matching name and an icon
 * loaded by Glide. The three lists are parallel, and position indexes all of them, so the name and
 * icon lists must be at least as long as the link list. Rows are recycled through a view holder
 * stored in each row's tag.
 */
package pelvivo.videopephotolaganewalaapp.server_data;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import pelvivo.videopephotolaganewalaapp.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AppList_Adapter_splash1 extends BaseAdapter {

    ArrayList<String> dLink = new ArrayList<>();
    ArrayList<String> dName = new ArrayList<>();
    ArrayList<String> dIcon = new ArrayList<>();
    SparseBooleanArray mSparseBooleanArray;
    private Activity activity;
    private static LayoutInflater inflater = null;
    int width;

    /**
     * The caller's lists are kept by reference, not copied.
     */
    public AppList_Adapter_splash1(Activity a, ArrayList<String> dlinks, ArrayList<String> dicon, ArrayList<String> dname) {
        activity = a;
        dLink = dlinks;
        dName = dname;
        dIcon = dicon;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSparseBooleanArray = new SparseBooleanArray(dLink.size());
    }

    public int getCount() {
        return dLink.size();
    }

    /**
     * Returns the position itself rather than list data, so a caller wanting the link must index
     * dLink.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final Applist_Adapter.ViewHolder viewHolder;
        // Inflation and findViewById run only for a fresh row; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_appstore_splash, parent, false);
            viewHolder = new Applist_Adapter.ViewHolder();
            viewHolder.imgIcon = convertView.findViewById(R.id.imglogo);
            viewHolder.txtname = convertView.findViewById(R.id.txtname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Applist_Adapter.ViewHolder) convertView.getTag();
        }
        viewHolder.txtname.setText(dName.get(position));
        viewHolder.txtname.setSelected(true);


        // On a recycled row this starts a new Glide request on the same ImageView, which replaces
        // any earlier load for that view.
        Glide.with(activity)
                .load(dIcon.get(position))
                .into(viewHolder.imgIcon);

        System.gc();

        return convertView;
    }

}
