/*
 * Binds a list of IListableItem objects to RecyclerView rows inflated from row_label_element. Each
 * bound row shows the item's title, additionals and ranking text. It loads the item's image
 * through a Glide RequestManager made from the constructor's context, and on click passes the item
 * to the OnItemClickListener if one is set. The adapter keeps its own list: setMenuItemCollection
 * replaces its contents, while add and remove change single positions and send the matching
 * RecyclerView notifications.
 */
package org.solrarex.labelonline.display_label_search_detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.solrarex.labelonline.R;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuItemViewHolder> {

    private final LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Callers' lists are copied into this one, so changing a passed list later does not change the
     * rows.
     */
    private List<IListableItem> menuItemCollection = new ArrayList<>();

    private final RequestManager imageLoader;

    private OnItemClickListener onItemClickListener;

    public MenuAdapter(Context context) {
        imageLoader = Glide.with(context);
        mContext = context;
        validateMenuItemsCollection(menuItemCollection);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return (this.menuItemCollection != null) ? this.menuItemCollection.size() : 0;
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = this.layoutInflater.inflate(R.layout.row_label_element, viewGroup, false);
        return new MenuItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuItemViewHolder viewHolder, int position) {
        final IListableItem menuItemModel = this.menuItemCollection.get(position);

        viewHolder.title.setText(menuItemModel.title());
        viewHolder.additionals.setText(menuItemModel.additionals());
        viewHolder.rating.setText(menuItemModel.ranking());
        // Loading into the row's ImageView on every bind gives a recycled row the image of its
        // current item.
        imageLoader.load(menuItemModel.image())
                .into(viewHolder.labelImage);
        viewHolder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at click time, so a listener set after
                        // binding still gets clicks. The item passed is the one captured when the
                        // row was bound.
                        if (onItemClickListener != null) {
                           onItemClickListener.onMenuItemClicked(menuItemModel);
                        }
                    }
                }
        );
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts when items are added or removed before it.
        return position;
    }

    public void setMenuItemCollection(List<IListableItem> _menuItemCollection) {
        // Validated before clearing, so a null list throws IllegalArgumentException and leaves the
        // current rows in place.
        this.validateMenuItemsCollection(_menuItemCollection);
        menuItemCollection.clear();
        menuItemCollection.addAll(_menuItemCollection);
        this.notifyDataSetChanged();
    }

    public void remove(IListableItem menuItem){
        // indexOf uses equals, so for LabelElementView the first item with the same detailsUrl is
        // removed; the item must be present.
        int position = menuItemCollection.indexOf(menuItem);
        menuItemCollection.remove(position);
        notifyItemRemoved(position);
    }

    public void add(IListableItem menuItem, int position){
        // position must lie between 0 and the current size; later items shift down one place.
        menuItemCollection.add(position, menuItem);
        notifyItemInserted(position);
    }

    static class MenuItemViewHolder extends RecyclerView.ViewHolder {

        ImageView labelImage;
        TextView title;
        TextView additionals;
        TextView rating;

        public MenuItemViewHolder(View itemView) {
            super(itemView);

            this.labelImage = itemView.findViewById(R.id.iv_label_image);
            this.title = itemView.findViewById(R.id.tv_label_title);
            this.additionals = itemView.findViewById(R.id.tv_label_additionals);
            this.rating = itemView.findViewById(R.id.tv_label_rating);
        }
    }

    public static interface OnItemClickListener {
        public void onMenuItemClicked(IListableItem menuItem);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void validateMenuItemsCollection(Collection<? extends IListableItem> menuItemCollection) {
        if (menuItemCollection == null) {
            throw new IllegalArgumentException("The list cannot be null");
        }
    }
}
