/*
 * Shows IndexEntity items as one flat list of rows, with a section title row before each group.
 * Groups from IndexHeaderEntity come first in the order given, then letter groups sorted by the
 * uppercased, transliterated name. mRows holds that list, while mIndexes and mIndexPositions run
 * in parallel, pairing each section's index text with the row position of its title. A touch on
 * the right-hand index bar jumps to a section, and every scroll updates a sticky title pinned at
 * the top. Rows are drawn through RowAdapter, which shows nothing until setAdapter supplies an
 * IndexableAdapter.
 */
package com.weldano.sunmobile.utils.widget.indexablelistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldano.sunmobile.utils.widget.swipemenu.SwipeListView;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenu;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenuCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 按名称拼音首字母分组的列表：头部分组在前，字母分组在后，顶部悬停当前分组标题，右侧索引条可快速定位。
 * 内容行支持侧滑菜单。
 */
public class IndexableStickyListView extends FrameLayout {

    public interface OnItemContentClickListener {
        void onItemClick(View v, IndexEntity data);
    }

    /**
     * Index for names that are empty or, with intercept on, start with something other than A-Z.
     * It always sorts last.
     */
    private static final String INDEX_SPECIAL = "#";
    /**
     * Created once on first use and shared by all instances. It is held as Object and cast inside
     * getSpell's try block.
     */
    private static Object sTransliterator;

    private final SwipeListView mListView;
    private final LinearLayout mIndexBar;
    private TextView mStickyTitle;
    private IndexableAdapter mAdapter;
    private OnItemContentClickListener mOnItemContentClickListener;
    private boolean mInterceptSpecial;

    /**
     * Flat row list: title rows have a title and no entity, item rows have an entity and no title.
     */
    private final List<Row> mRows = new ArrayList<>();
    private final List<String> mIndexes = new ArrayList<>();
    /**
     * Row position of each section's title row, in the same order and with the same size as
     * mIndexes.
     */
    private final List<Integer> mIndexPositions = new ArrayList<>();
    private final RowAdapter mRowAdapter = new RowAdapter();

    private static class Row {
        final String index;
        final String title;
        final IndexEntity entity;

        Row(String index, String title, IndexEntity entity) {
            this.index = index;
            this.title = title;
            this.entity = entity;
        }
    }

    public IndexableStickyListView(Context context) {
        this(context, null);
    }

    public IndexableStickyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new SwipeListView(context);
        // Swiping stays off until setMenuCreator supplies a creator.
        mListView.setSwipeEnable(false);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndexBar = new LinearLayout(context);
        mIndexBar.setOrientation(LinearLayout.VERTICAL);
        addView(mIndexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        mIndexBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int count = mIndexes.size();
                if (count == 0 || v.getHeight() == 0) {
                    return false;
                }
                // Maps the touch height onto the index entries in proportion: with 10 entries on a
                // 300px bar, y = 150 selects entry 5. Clamping covers a finger dragged above or
                // below the bar.
                int i = (int) (event.getY() / v.getHeight() * count);
                i = Math.max(0, Math.min(count - 1, i));
                mListView.setSelection(mIndexPositions.get(i));
                // Returning true claims the whole gesture, so the list keeps jumping as the finger
                // slides.
                return true;
            }
        });
        mListView.setAdapter(mRowAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Row row = mRows.get(position);
                // Title rows carry no entity and are skipped.
                if (row.entity != null && mOnItemContentClickListener != null) {
                    mOnItemContentClickListener.onItemClick(view, row.entity);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateStickyTitle(firstVisibleItem);
            }
        });
    }

    public void setAdapter(IndexableAdapter adapter) {
        mAdapter = adapter;
        // An old sticky title was created by the previous adapter, so it is removed.
        if (mStickyTitle != null) {
            removeView(mStickyTitle);
            mStickyTitle = null;
        }
        if (adapter != null) {
            mStickyTitle = createTitle(this);
            mStickyTitle.setVisibility(GONE);
            // Index 1 puts the sticky title above the list (child 0) and below the index bar, so
            // the bar stays on top.
            addView(mStickyTitle, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        // Rows bound before an adapter was set appear now, since getCount returned 0 without one.
        mRowAdapter.notifyDataSetChanged();
    }

    /** true：名称不以字母开头的归入“#”分组，放在最后 */
    public void setInterceptSpecial(boolean interceptSpecial) {
        mInterceptSpecial = interceptSpecial;
    }

    public void setMenuCreator(final SwipeMenuCreator creator) {
        // Swiping is enabled only while a creator is set. Passing null also clears the wrapped
        // creator.
        mListView.setSwipeEnable(creator != null);
        mListView.setMenuCreator(creator == null ? null : new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu, Object data, int position) {
                // 分组标题行没有菜单
                if (data instanceof IndexEntity) {
                    creator.create(menu, data, position);
                }
            }
        });
    }

    public void setOnMenuItemClickListener(SwipeListView.OnMenuItemClickListener listener) {
        mListView.setOnMenuItemClickListener(listener);
    }

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        mOnItemContentClickListener = listener;
    }

    /**
     * 绑定数据：先是各头部分组（按给出顺序），再是 datas 按名称拼音分组排序
     */
    @SafeVarargs
    public final <T extends IndexEntity> void bindDatas(List<T> datas, IndexHeaderEntity<T>... headers) {
        // All three lists are rebuilt from scratch on every call.
        mRows.clear();
        mIndexes.clear();
        mIndexPositions.clear();
        if (headers != null) {
            for (IndexHeaderEntity<T> header : headers) {
                // Header groups keep the order given and are not sorted. A null header or a null
                // item list is skipped.
                if (header == null) {
                    continue;
                }
                addSection(header.getIndex(), header.getHeaderTitle());
                if (header.getHeaderList() != null) {
                    for (T entity : header.getHeaderList()) {
                        mRows.add(new Row(header.getIndex(), null, entity));
                    }
                }
            }
        }
        // keys.get(i) is {index, spell} for datas.get(i). Sorting a list of positions keeps each
        // key tied to its item.
        final List<String[]> keys = new ArrayList<>();
        List<Integer> order = new ArrayList<>();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                String spell = getSpell(datas.get(i).getName());
                keys.add(new String[]{getIndex(spell), spell});
                order.add(i);
            }
        }
        // Sort order is the special index last, then index text, then full spell. Collections.sort
        // is stable, so equal spells keep their input order. With intercept off, a spell starting
        // with '1' gets index "1", which sorts before "A" in character order.
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                String[] ka = keys.get(a);
                String[] kb = keys.get(b);
                boolean sa = INDEX_SPECIAL.equals(ka[0]);
                boolean sb = INDEX_SPECIAL.equals(kb[0]);
                if (sa != sb) {
                    return sa ? 1 : -1;
                }
                int c = ka[0].compareTo(kb[0]);
                return c != 0 ? c : ka[1].compareTo(kb[1]);
            }
        });
        String lastIndex = null;
        for (int i : order) {
            String index = keys.get(i)[0];
            // A new section starts each time the index changes in sorted order. Letter groups use
            // the index as both the bar text and the title.
            if (!index.equals(lastIndex)) {
                addSection(index, index);
                lastIndex = index;
            }
            mRows.add(new Row(index, null, datas.get(i)));
        }
        updateIndexBar();
        mRowAdapter.notifyDataSetChanged();
        // Refreshes the sticky title at once, since no scroll event may follow a rebind.
        updateStickyTitle(mListView.getFirstVisiblePosition());
    }

    /** 标题可能是布局里的子View，取出来单独使用 */
    private TextView createTitle(ViewGroup parent) {
        // mAdapter must be set. A returned view that is still attached to a layout is detached,
        // because a view can have only one parent.
        TextView title = mAdapter.onCreateTitleViewHolder(parent);
        if (title.getParent() instanceof ViewGroup) {
            ((ViewGroup) title.getParent()).removeView(title);
        }
        return title;
    }

    private void addSection(String index, String title) {
        mIndexes.add(index);
        // The title row's position is recorded before the row is added, so it points at the title
        // row itself.
        mIndexPositions.add(mRows.size());
        mRows.add(new Row(index, title, null));
    }

    private String getIndex(String spell) {
        // The spell is already uppercase, so only A-Z count as letters. An empty spell from a null
        // or blank name goes to the special group.
        if (spell.length() == 0) {
            return INDEX_SPECIAL;
        }
        char first = spell.charAt(0);
        if (first >= 'A' && first <= 'Z') {
            return String.valueOf(first);
        }
        return mInterceptSpecial ? INDEX_SPECIAL : String.valueOf(first);
    }

    /** 名称转成大写拼音（无法转写时用原文） */
    private static String getSpell(String name) {
        if (name == null) {
            return "";
        }
        String spell = name.trim();
        try {
            if (sTransliterator == null) {
                // Han-Latin turns Chinese characters into Latin letters and Latin-ASCII strips
                // accents, so names that start with Chinese characters file under a letter.
                sTransliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            spell = ((android.icu.text.Transliterator) sTransliterator).transliterate(spell);
        } catch (Throwable e) {
            // 没有转写数据时按原文排序
        }
        // Locale.US keeps uppercasing the same whatever the device locale.
        return spell.toUpperCase(Locale.US);
    }

    private void updateIndexBar() {
        mIndexBar.removeAllViews();
        int padding = (int) (2 * getResources().getDisplayMetrics().density);
        for (String index : mIndexes) {
            TextView tv = new TextView(getContext());
            tv.setText(index);
            tv.setTextSize(11);
            tv.setTextColor(Color.GRAY);
            tv.setGravity(Gravity.CENTER);
            // 2dp vertical and 6dp horizontal padding make each entry's touch area wider than its
            // text.
            tv.setPadding(padding * 3, padding, padding * 3, padding);
            mIndexBar.addView(tv);
        }
    }

    private void updateStickyTitle(int firstVisibleItem) {
        if (mStickyTitle == null) {
            return;
        }
        // The title is hidden when there are no rows or the position is out of range.
        if (mRows.isEmpty() || firstVisibleItem < 0 || firstVisibleItem >= mRows.size()) {
            mStickyTitle.setVisibility(GONE);
            return;
        }
        String title = null;
        // Walks back to the nearest title row. Row 0 is always a title row, so a title is always
        // found.
        for (int i = firstVisibleItem; i >= 0 && title == null; i--) {
            title = mRows.get(i).title;
        }
        mStickyTitle.setVisibility(VISIBLE);
        mStickyTitle.setText(title);
        // 下一个分组标题顶上来时把悬停标题推上去
        float translation = 0;
        int next = firstVisibleItem + 1;
        // When the row below the top row is a title, child 1 is its view. With that view's top at
        // 30px and a 48px sticky title, the title moves up 18px. The translation never goes above
        // 0.
        if (next < mRows.size() && mRows.get(next).title != null && mListView.getChildCount() > 1) {
            int nextTop = mListView.getChildAt(1).getTop();
            translation = Math.min(0, nextTop - mStickyTitle.getHeight());
        }
        mStickyTitle.setTranslationY(translation);
    }

    private class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // No rows are shown until an IndexableAdapter is set.
            return mAdapter == null ? 0 : mRows.size();
        }

        @Override
        public Object getItem(int position) {
            Row row = mRows.get(position);
            // Title rows return their title string and item rows their entity.
            return row.entity != null ? row.entity : row.title;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep title views and item views from being passed to each other as
            // convertView: type 0 is a title, type 1 an item.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).entity == null ? 0 : 1;
        }

        @Override
        public boolean isEnabled(int position) {
            // Title rows are disabled so they ignore clicks, and areAllItemsEnabled must then
            // return false.
            return mRows.get(position).entity != null;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = mRows.get(position);
            if (row.entity == null) {
                // A reused TextView is taken to be a title view. New title views come from the
                // adapter through createTitle.
                TextView title = convertView instanceof TextView ? (TextView) convertView
                        : createTitle(parent);
                title.setText(row.title);
                return title;
            }
            IndexableAdapter.ViewHolder holder;
            // Item views are reused through the holder kept in their tag. A view without a holder
            // tag gets a new holder.
            if (convertView != null && convertView.getTag() instanceof IndexableAdapter.ViewHolder) {
                holder = (IndexableAdapter.ViewHolder) convertView.getTag();
            } else {
                holder = mAdapter.onCreateViewHolder(parent);
                holder.itemView.setTag(holder);
            }
            mAdapter.onBindViewHolder(holder, row.entity);
            return holder.itemView;
        }
    }
}
