/*
 * Backs a drop-down of picture folders with the list it was given, keeping the reference rather
 * than a copy. Changes to that list therefore appear after notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.mvp.model.bean.LocalFolder;

import java.util.List;

/** The picture folders of a picker's drop-down list: each with its cover, name and count. The first is the one shown at first. */
public class FolderAdapter extends BaseAdapter {
    private final Context context;
    private final List<LocalFolder> folders;

    public FolderAdapter(Context context, List<LocalFolder> folders) {
        this.context = context;
        this.folders = folders;
    }

    /** The folder whose pictures a picker shows first, or null when there is none. */
    public LocalFolder getSelectedFolder() {
        // Always the first folder; a null or empty list gives null.
        return folders == null || folders.isEmpty() ? null : folders.get(0);
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem indexes the list directly and is meant for
        // positions below this count.
        return folders == null ? 0 : folders.size();
    }

    @Override
    public LocalFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one; new rows are inflated against parent without
        // attaching, so they get its layout params.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false);
        LocalFolder folder = getItem(position);
        ((TextView) view.findViewById(R.id.tv_folder_name)).setText(folder.getName());
        // A folder with no file list shows 0.
        int count = folder.getLocalFiles() == null ? 0 : folder.getLocalFiles().size();
        ((TextView) view.findViewById(R.id.tv_folder_count)).setText(String.valueOf(count));
        // Glide clears any earlier load on the same ImageView, so a recycled row does not show the
        // previous folder's cover.
        Glide.with(context).load(folder.getCover()).into((ImageView) view.findViewById(R.id.iv_folder_cover));
        return view;
    }
}
