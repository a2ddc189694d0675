package common;

import androidx.recyclerview.widget.RecyclerView;

import adapter.ItemPickerDialog;

/**
 * A task posted to a view's queue, so it runs after the current layout pass; the kind says what
 * it does and what target is. Kind 8 (ItemPickerDialog.resize, once the picker is shown) puts the
 * focus on the picker's first row. If that row is not laid out, nothing is focused.
 */
public final class PostedTask implements Runnable {
    public final int kind;
    public final Object target;

    public PostedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 8: {
                RecyclerView list = ((ItemPickerDialog) this.target).recyclerView;
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
                break;
            }
            default:
                throw new IllegalArgumentException("PostedTask kind " + this.kind);
        }
    }
}
