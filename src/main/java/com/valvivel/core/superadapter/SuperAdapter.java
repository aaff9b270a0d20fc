/*
 * Adapts a caller-held list to both RecyclerView and ListAdapter. RecyclerView positions run:
 * optional header at 0, then data items, then footers in insertion order; header and footer types
 * are negative codes, and item types come from IMulItemViewType or are 0. Every mutator edits the
 * list and then calls notifyDataSetChanged, and the observer registered in the constructor
 * forwards each RecyclerView notification to the DataSetObservable that ListView observers join.
 * The ListAdapter side uses raw data indices with no header or footers. Both sides build holders
 * through createItemHolder and bind through the abstract onBind.
 */
package com.valvivel.core.superadapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用适配器, 既可给 RecyclerView 也可给 ListView/GridView 用: 单一布局或多类型布局.
 * RecyclerView 中另有一个头部, 可叠加的尾部和条目点击.
 * 传入的列表被直接持有, 调用方对它的修改即是适配器的数据.
 */
public abstract class SuperAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> implements ListAdapter {

    /**
     * Header types count down from -0x100 (-256) and footer types from -0x200 (-512), so they stay
     * apart from each other, and from item types as long as those are above -0x100;
     * onBindViewHolder's <= TYPE_HEADER test relies on this.
     */
    private static final int TYPE_HEADER = -0x100;
    private static final int TYPE_FOOTER = -0x200;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<T> mData;
    private int mLayoutResId;
    private IMulItemViewType<T> mMulItemViewType;

    private View mHeader;
    /**
     * 每个新头部一个新类型, 以免复用旧头部的 ViewHolder
     */
    private int mHeaderType = TYPE_HEADER;
    /**
     * The footer at index k gets view type TYPE_FOOTER - k, so list order is display order.
     */
    private List<View> mFooters = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    /**
     * ListView 的观察者; RecyclerView 的 notify 系列调用都转给它们
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public SuperAdapter(Context context, List<T> items, @LayoutRes int layoutResId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // A null list is swapped for a new empty one; any other list is held as is, not copied.
        mData = items == null ? new ArrayList<T>() : items;
        mLayoutResId = layoutResId;
        // Bridges RecyclerView notifications to ListView observers; DataSetObserver has no range
        // callbacks, so every kind of change collapses into one notifyChanged.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mDataSetObservable.notifyChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mDataSetObservable.notifyChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mDataSetObservable.notifyChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mDataSetObservable.notifyChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                mDataSetObservable.notifyChanged();
            }
        });
    }

    /**
     * 传入的 mulItemViewType 为空时用 offerMultiItemViewType() 的.
     */
    public SuperAdapter(Context context, List<T> items, IMulItemViewType<T> mulItemViewType) {
        this(context, items, 0);
        // createItemHolder reads layouts from mMulItemViewType whenever it is non-null, so
        // mLayoutResId is unused then. offerMultiItemViewType runs inside the superclass
        // constructor, so an override cannot rely on its own subclass fields, which are not yet
        // assigned.
        mMulItemViewType = mulItemViewType == null ? offerMultiItemViewType() : mulItemViewType;
    }

    /**
     * Returning null keeps single-layout mode.
     */
    protected IMulItemViewType<T> offerMultiItemViewType() {
        return null;
    }

    /**
     * @param layoutPosition 条目在适配器中的位置(含头部)
     */
    public abstract void onBind(SuperViewHolder holder, int viewType, int layoutPosition, T item);

    public Context getContext() {
        return mContext;
    }

    public List<T> getData() {
        return mData;
    }

    public List<T> getList() {
        return mData;
    }

    /**
     * Takes a data index, not an adapter position; with a header, adapter position 1 is data index
     * 0.
     */
    public T getItem(int position) {
        return mData.get(position);
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    public void addAll(List<T> items) {
        // Null or empty input is a no-op and sends no notification.
        if (items == null || items.isEmpty()) {
            return;
        }
        mData.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * location indexes the data list, not adapter positions.
     */
    public void addAll(int location, List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        mData.addAll(location, items);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> items) {
        // Passing the held list itself only re-notifies; the clear below would otherwise empty
        // both and lose every item.
        if (items == mData) {
            notifyDataSetChanged();
            return;
        }
        mData.clear();
        if (items != null) {
            mData.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void remove(T item) {
        // List.remove drops only the first equal element, and a notification goes out only if one
        // was found.
        if (mData.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public void removeAll(List<T> items) {
        // The held list passed in is cleared directly; otherwise every element equal to one in
        // items is removed. A notification is sent even when nothing changed.
        if (items == mData) {
            mData.clear();
        } else {
            mData.removeAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void clearData() {
        clear();
    }

    public boolean hasHeaderView() {
        return mHeader != null;
    }

    /**
     * Replaces any current header, since there is only one slot.
     */
    public void addHeaderView(View header) {
        mHeader = header;
        // Worked numbers: the type starts at -256, the first call makes it -257, later calls go
        // down to -511, and the call after that wraps to -256, so header types never reach the
        // footer range starting at -512.
        mHeaderType = mHeaderType <= TYPE_HEADER - 0xff ? TYPE_HEADER : mHeaderType - 1;
        notifyDataSetChanged();
    }

    public void removeHeaderView() {
        if (mHeader != null) {
            // mHeaderType is left as is; the next header moves it on.
            mHeader = null;
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View footer) {
        mFooters.add(footer);
        notifyDataSetChanged();
    }

    /**
     * The holder's click handler reads this field at click time, so a listener set after holders
     * exist still receives clicks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private int headerCount() {
        return mHeader == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Example: a header, 3 items and 2 footers give 6.
        return headerCount() + mData.size() + mFooters.size();
    }

    /**
     * Trace with a header, 3 items and 2 footers: position 0 gives the header type; positions 1 to
     * 3 map to data 0 to 2; position 4 gives index 3, which is past the data, so -0x200 - 0 =
     * -512; position 5 gives -513.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeader != null && position == 0) {
            return mHeaderType;
        }
        int index = position - headerCount();
        if (index >= mData.size()) {
            return TYPE_FOOTER - (index - mData.size());
        }
        if (mMulItemViewType != null) {
            return mMulItemViewType.getItemViewType(index, mData.get(index));
        }
        return 0;
    }

    private SuperViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // viewType selects the layout in multi-type mode; otherwise the single layout id is
        // inflated, with attachToRoot false so RecyclerView or ListView adds the view itself.
        int layoutId = mMulItemViewType != null ? mMulItemViewType.getLayoutId(viewType) : mLayoutResId;
        return new SuperViewHolder(mInflater.inflate(layoutId, parent, false));
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header is tested first; the footer range -512 down to -767 maps back to an index,
        // e.g. -513 gives footers index 1.
        if (viewType == mHeaderType) {
            return new SuperViewHolder(detach(mHeader));
        }
        if (viewType <= TYPE_FOOTER && viewType > TYPE_FOOTER - 0x100) {
            return new SuperViewHolder(detach(mFooters.get(TYPE_FOOTER - viewType)));
        }
        // Only item holders get a click handler; type is captured once, which holds because
        // RecyclerView reuses a holder only for the same view type.
        final SuperViewHolder holder = createItemHolder(parent, viewType);
        final int type = viewType;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition counts the header and can be -1 while an update is
                    // pending.
                    mOnItemClickListener.onItemClick(v, type, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    /**
     * 头部/尾部 View 被重新创建 ViewHolder 时先从旧的父布局移除.
     */
    private static View detach(View view) {
        // Adding a View that already has a parent throws, and a header or footer can still sit in
        // an older holder when RecyclerView builds a new one after a notification, so it is
        // detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Layout params the caller already set are kept; otherwise the row spans the full width
        // and wraps its height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        // Header and footer types are all at or below TYPE_HEADER, so only items reach onBind.
        int viewType = getItemViewType(position);
        if (viewType <= TYPE_HEADER) {
            return;
        }
        // layoutPosition passes through unchanged while the item comes from position minus the
        // header, e.g. position 1 binds data 0 when a header exists.
        onBind(holder, viewType, position, mData.get(position - headerCount()));
    }

    // ---- ListAdapter(ListView/GridView 用, 不含头部尾部, 条目点击用 ListView 自己的) ----

    /**
     * 放在 ListView/GridView 中时刷新
     */
    public void notifyDataSetHasChanged() {
        // Same call as notifyDataSetChanged; the bridge in the constructor passes it on to
        // ListView observers.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts data only; header and footers have no place in ListView mode.
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as id, so an id follows the slot, not the item, after inserts
        // or removals.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires at least one type, hence the floor of 1; each type returned by
        // getItemViewType must also lie between 0 and this count minus 1.
        return mMulItemViewType != null ? Math.max(1, mMulItemViewType.getViewTypeCount()) : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        SuperViewHolder holder;
        // ListView recycles rows per view type, so a non-null convertView carries a holder, tagged
        // when it was created, whose layout matches viewType.
        if (convertView == null) {
            holder = createItemHolder(parent, viewType);
            holder.itemView.setTag(holder);
        } else {
            holder = (SuperViewHolder) convertView.getTag();
        }
        // position serves as both the layout position and the data index here.
        onBind(holder, viewType, position, mData.get(position));
        return holder.itemView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Every row is enabled, so ListView treats each one as clickable.
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // ListView observers join mDataSetObservable, which the constructor's bridge notifies.
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }
}
