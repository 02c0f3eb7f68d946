/*
 * RecyclerView adapter that shows a list of Mod items as rows, each with a title, an image loaded
 * by Picasso and a read-only star rating. Each row's holder forwards taps and long presses, with
 * the row's adapter position, to the ClickListener set through setOnItemClickListener.
 */
package com.zenderex.school.games.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenderex.school.games.map.R;
import com.zenderex.school.games.map.entity.Mod;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Random;

public class MyContentAdapter extends RecyclerView.Adapter<MyContentAdapter.MyContentViewHolder> {

    private List<Mod> items;
    /**
     * Each adapter keeps its own listener, so a row's presses reach the list that shows it.
     */
    private ClickListener clickListener;
    private Context context;

    public MyContentAdapter(List<Mod> mods, Context context) {
        this.items = mods;
        this.context = context;
    }

    @Override
    public MyContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_content, parent, false);
        return new MyContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyContentViewHolder holder, int position) {

        // A null list or null item leaves the row unbound, so a recycled row keeps whatever it
        // last showed.
        if (items != null) {
            Mod item = items.get(position);
            if (item != null) {

                holder.textViewTitleContent.setText(item.getModName());
                Picasso.get()
                        .load(item.getModImage())
                        .into(holder.imageViewPicture);

                // Seeded by the map's name, so each map keeps its own rating on every bind.
                Random r = new Random(item.getModName().hashCode());

                // nextFloat returns a value in [0, 1), so the rating always falls between 4.0 and
                // just under 5.0. For example, a draw of 0.37 gives 4.37.
                float rating = 4.0f + r.nextFloat();

                holder.ratingBar.setNumStars(5);
                holder.ratingBar.setStepSize(0.1f);
                holder.ratingBar.setRating(rating);
                holder.ratingBar.setIsIndicator(true);
                holder.ratingBar.invalidate();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class MyContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        TextView textViewTitleContent, textViewFormat;
        ImageView imageViewPicture;
        RatingBar ratingBar;

        MyContentViewHolder(View parent) {
            super(parent);
            // The whole row view is the click target, with this holder as its listener.
            parent.setOnClickListener(this);
            parent.setOnLongClickListener(this);

            textViewTitleContent = parent.findViewById(R.id.textViewTitleContent);
            imageViewPicture = parent.findViewById(R.id.imageViewPicture);
            ratingBar = parent.findViewById(R.id.ratingBar);
        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must be called before any tap, because clickListener is used
            // without a null check. getAdapterPosition can return NO_POSITION (-1) while the list
            // is changing.
            clickListener.onItemClick(getAdapterPosition(), v);
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onItemLongClick(getAdapterPosition(), v);
            // Returning false leaves the long press unconsumed, so onClick, and with it
            // onItemClick, also fires when the finger lifts.
            return false;
        }
    }

    public interface ClickListener {
        void onItemClick(int position, View v);

        void onItemLongClick(int position, View v);
    }
}
