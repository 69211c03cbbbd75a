/*
 * Binds a list of FontTrend items to rows of the layout_fonts layout, each row showing its item's
 * image resource, and reports row clicks to one listener. The listener lives in a static field, so
 * the one set last through setOnItemClickListener serves the rows of every adapter instance. It
 * must be set before any row is clicked, because each row's click handler calls it directly with
 * the row's current adapter position.
 */
package fonts.manager.emui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The trending list: each bundled font shows its raw preview image.
 */
public class FontTrendAdapter extends RecyclerView.Adapter<FontTrendAdapter.ViewHolder> {
    List<FontTrend> fonts;
    private final Context context;
    private static ClickListener clickListener;

    public FontTrendAdapter(List<FontTrend> fonts, Context context) {
        this.fonts = fonts;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_fonts, parent, false);
        return new ViewHolder(v);
    }

    public interface ClickListener {

        void onItemClick(int position, View v);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.fontPic.setImageResource(fonts.get(position).getImageFont());
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView fontPic;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            fontPic = itemView.findViewById(R.id.font_photo);
            // The position is read when the click happens, not when the holder is made, because
            // RecyclerView reuses a holder for other rows as the list scrolls.
            itemView.setOnClickListener(view -> FontTrendAdapter.clickListener.onItemClick(getAbsoluteAdapterPosition(), view));
        }
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        FontTrendAdapter.clickListener = clickListener;
    }
}
