/*
 * RecyclerView adapter that shows each FontNew's preview image, loaded with Glide from imageUrl,
 * in the layout_fonts item layout. Clicks on a row go to one listener kept in a static field, so
 * the listener set last through setOnItemClickListener serves every adapter instance.
 */
package fonts.manager.emui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class FontNewAdapter extends RecyclerView.Adapter<FontNewAdapter.ViewHolder> {
    List<FontNew> fonts;
    private final Context context;
    /**
     * Static, so it is shared across all adapters; it must be set before any row is clicked,
     * because the click handler calls it with no null check.
     */
    private static ClickListener clickListener;


    public FontNewAdapter(List<FontNew> fonts, Context context) {
        this.fonts = fonts;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_fonts, parent, false);
        return new ViewHolder(v, context, fonts);
    }

    public interface ClickListener {

        void onItemClick(int position, View v);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Shows the placeholder while loading and not_available if the load fails.
        Glide.with(context).load(fonts.get(position).imageUrl).placeholder
                (R.drawable.placeholder).error(R.drawable.not_available).into(holder.fontPic);
        holder.fontPic.setBackgroundColor(Color.parseColor("#0185c5"));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView fontPic;
        Context context;
        List<FontNew> fonts;

        public ViewHolder(@NonNull View itemView, Context context, List<FontNew> fonts) {
            super(itemView);
            fontPic = itemView.findViewById(R.id.font_photo);
            this.fonts = fonts;
            this.context = context;
            // The position is read at click time, so it reflects moves since binding and can be
            // NO_POSITION while an update is pending.
            itemView.setOnClickListener(view -> FontNewAdapter.clickListener.onItemClick(getAbsoluteAdapterPosition(), view));
        }
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        FontNewAdapter.clickListener = clickListener;
    }

}
