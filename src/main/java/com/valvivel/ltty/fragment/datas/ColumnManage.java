/*
 * Keeps the user's ordered sports columns in a local table through a DAO, and falls back to
 * hard-coded defaults when that table has nothing for a column type. Columns are grouped by a
 * columnType string: "1" maps to the datas lists, "2" to video and "3" to match. Each type has a
 * selected list and an unselected list. getManage hands out one shared instance. getUserColumn
 * should run before getOtherColumn, because it sets the userExist flag that decides whether
 * getOtherColumn falls back to defaults, and when it finds no selected rows it rewrites the whole
 * table from the defaults.
 */
package com.valvivel.ltty.fragment.datas;

import android.database.SQLException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ColumnManage {


    /**
     * Combined selected defaults for all three types, filled at the end of the static block from
     * the per-type lists; it holds the same item objects, so saving it also changes the per-type
     * items.
     */
    public static List<ColumnItem> defaultUserColumns = new ArrayList<ColumnItem>();
    /**
     * Combined unselected defaults; the video and match other lists get no items in the static
     * block, so its contents are those of defaultDatasOtherColumns.
     */
    public static List<ColumnItem> defaultOtherColumns = new ArrayList<ColumnItem>();

    /**
     * Per-type default lists are returned directly to callers, not as copies, so a caller that
     * changes one changes the defaults seen by later calls.
     */
    public static List<ColumnItem> defaultVideoUserColumns = new ArrayList<ColumnItem>();
    public static List<ColumnItem> defaultVideoOtherColumns = new ArrayList<ColumnItem>();

    public static List<ColumnItem> defaultMatchUserColumns = new ArrayList<ColumnItem>();
    public static List<ColumnItem> defaultMatchOtherColumns = new ArrayList<ColumnItem>();

    public static List<ColumnItem> defaultDatasUserColumns = new ArrayList<ColumnItem>();
    public static List<ColumnItem> defaultDatasOtherColumns = new ArrayList<ColumnItem>();
    /**
     * Shared instance, created lazily by getManage.
     */
    public static ColumnManage columnManage;
    private ColumnDao columnDao;
    /**
     * Set to true once getUserColumn finds stored selected rows; nothing in this class sets it
     * back to false, so it stays true for the life of the instance.
     */
    private boolean userExist = false;

    static {

        // In each entry the last argument is the columnType string of the list it goes into, and
        // the fourth argument is 1 in every user list and 0 in every other list, matching the
        // selected flag that saveUserColumn and saveOtherColumn write.
        defaultVideoUserColumns.add(new ColumnItem(3, "NBA", 25, 1, 1, "排名,赛程,得分榜", "2"));
        defaultVideoUserColumns.add(new ColumnItem(4, "CBA", 26, 1, 1, "排名,赛程,得分榜", "2"));
        defaultVideoUserColumns.add(new ColumnItem(85, "西甲", 27, 1, 2, "赛季,积分,赛程,球队榜,助攻榜", "2"));
        defaultVideoUserColumns.add(new ColumnItem(92, "英超", 28, 1, 2, "赛季,积分,赛程,球队榜,助攻榜", "2"));
        defaultVideoUserColumns.add(new ColumnItem(34, "意甲", 29, 1, 2, "赛季,积分,赛程,球队榜,助攻榜", "2"));
        defaultVideoUserColumns.add(new ColumnItem(39, "德甲", 30, 1, 2, "赛季,积分,赛程,球队榜,助攻榜", "2"));
        defaultVideoUserColumns.add(new ColumnItem(93, "法甲", 31, 1, 2, "赛季,积分,赛程,球队榜,助攻榜", "2"));
        defaultVideoUserColumns.add(new ColumnItem(152, "中超", 32, 1, 2, "赛季,积分,赛程,球队榜,助攻榜", "2"));

        defaultVideoUserColumns.add(new ColumnItem(74, "欧冠", 33, 1, 2, "赛季,积分,赛程,球队榜,助攻榜", "2"));

        defaultMatchUserColumns.add(new ColumnItem(3, "NBA", 34, 1, 1, "排名,赛程,得分榜", "3"));
        defaultMatchUserColumns.add(new ColumnItem(4, "CBA", 35, 1, 1, "排名,赛程,得分榜", "3"));
        defaultMatchUserColumns.add(new ColumnItem(85, "西甲", 36, 1, 2, "赛季,积分,赛程,球队榜,助攻榜", "3"));
        defaultMatchUserColumns.add(new ColumnItem(92, "英超", 37, 1, 2, "赛季,积分,赛程,球队榜,助攻榜", "3"));
        defaultMatchUserColumns.add(new ColumnItem(34, "意甲", 38, 1, 2, "赛季,积分,赛程,球队榜,助攻榜", "3"));
        defaultMatchUserColumns.add(new ColumnItem(39, "德甲", 39, 1, 2, "赛季,积分,赛程,球队榜,助攻榜", "3"));
        defaultMatchUserColumns.add(new ColumnItem(74, "欧冠", 40, 1, 2, "赛季,积分,赛程,球队榜,助攻榜", "3"));
        defaultMatchUserColumns.add(new ColumnItem(58, "欧罗巴", 41, 1, 2, "赛季,积分,赛程,球队榜,助攻榜", "3"));
        defaultMatchUserColumns.add(new ColumnItem(87, "欧洲杯", 42, 1, 2, "赛季,积分,赛程,球队榜,助攻榜", "3"));

        defaultDatasUserColumns.add(new ColumnItem(3, "NBA", 1, 1, 1, "排名,赛程,得分榜", "1"));
        defaultDatasUserColumns.add(new ColumnItem(4, "CBA", 2, 1, 1, "排名,赛程,得分榜", "1"));
        defaultDatasUserColumns.add(new ColumnItem(85, "西甲", 3, 1, 2, "赛季,积分,赛程,球队榜,球员榜", "1"));
        defaultDatasUserColumns.add(new ColumnItem(92, "英超", 4, 1, 2, "赛季,积分,赛程,球队榜,球员榜", "1"));
        defaultDatasUserColumns.add(new ColumnItem(34, "意甲", 5, 1, 2, "赛季,积分,赛程,球队榜,球员榜", "1"));
        defaultDatasUserColumns.add(new ColumnItem(39, "德甲", 6, 1, 2, "赛季,积分,赛程,球队榜,球员榜", "1"));
        defaultDatasUserColumns.add(new ColumnItem(93, "法甲", 7, 1, 2, "赛季,积分,赛程,球队榜,球员榜", "1"));
        defaultDatasUserColumns.add(new ColumnItem(152, "中超", 8, 1, 2, "赛季,积分,赛程,球队榜,球员榜", "1"));

        defaultDatasUserColumns.add(new ColumnItem(74, "欧冠", 9, 1, 2, "赛季,积分,赛程,球队榜,球员榜", "1"));
        defaultDatasUserColumns.add(new ColumnItem(58, "欧罗巴", 10, 1, 2, "赛季,积分,赛程,球队榜,球员榜", "1"));
        defaultDatasUserColumns.add(new ColumnItem(139, "亚冠", 11, 1, 2, "赛季,积分,赛程,球队榜,球员榜", "1"));
        defaultDatasUserColumns.add(new ColumnItem(149, "世界杯", 12, 1, 2, "赛季,积分,赛程,球队榜,助攻榜", "1"));

        defaultDatasUserColumns.add(new ColumnItem(99, "荷甲", 13, 1, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasUserColumns.add(new ColumnItem(231, "中甲", 14, 1, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasUserColumns.add(new ColumnItem(54, "国王杯", 15, 1, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasUserColumns.add(new ColumnItem(55, "足总杯", 16, 1, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasUserColumns.add(new ColumnItem(52, "德国杯", 17, 1, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasUserColumns.add(new ColumnItem(332, "意大利杯", 18, 1, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasUserColumns.add(new ColumnItem(123, "足协杯", 19, 1, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasUserColumns.add(new ColumnItem(101, "法国杯", 20, 1, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasUserColumns.add(new ColumnItem(291, "联合会杯", 21, 1, 2, "赛季,积分,赛程,球队榜", "1"));

        defaultDatasOtherColumns.add(new ColumnItem(88, "葡超", 1, 0, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasOtherColumns.add(new ColumnItem(180, "土超", 2, 0, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasOtherColumns.add(new ColumnItem(165, "俄超", 3, 0, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasOtherColumns.add(new ColumnItem(76, "苏超", 4, 0, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasOtherColumns.add(new ColumnItem(190, "乌超", 5, 0, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasOtherColumns.add(new ColumnItem(102, "J联赛", 6, 0, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasOtherColumns.add(new ColumnItem(250, "K联赛", 7, 0, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasOtherColumns.add(new ColumnItem(108, "阿超", 8, 0, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasOtherColumns.add(new ColumnItem(160, "巴甲", 9, 0, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasOtherColumns.add(new ColumnItem(107, "美职联", 10, 0, 2, "赛季,积分,赛程,球队榜", "1"));

        defaultDatasOtherColumns.add(new ColumnItem(87, "欧洲杯", 11, 0, 2, "赛季,积分,赛程,球队榜,助攻榜", "1"));
        defaultDatasOtherColumns.add(new ColumnItem(161, "亚洲杯", 12, 0, 2, "赛季,积分,赛程,球队榜,助攻榜", "1"));
        defaultDatasOtherColumns.add(new ColumnItem(162, "美洲杯", 13, 0, 2, "赛季,积分,赛程,球队榜,助攻榜", "1"));
        defaultDatasOtherColumns.add(new ColumnItem(383, "非洲杯", 14, 0, 2, "赛季,积分,赛程,球队榜,助攻榜", "1"));

        defaultDatasOtherColumns.add(new ColumnItem(159, "解放者杯", 15, 0, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasOtherColumns.add(new ColumnItem(97, "世俱杯", 16, 0, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasOtherColumns.add(new ColumnItem(96, "西乙", 17, 0, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasOtherColumns.add(new ColumnItem(177, "英冠", 18, 0, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasOtherColumns.add(new ColumnItem(140, "德乙", 19, 0, 2, "赛季,积分,赛程,球队榜", "1"));

        defaultDatasOtherColumns.add(new ColumnItem(95, "意乙", 20, 0, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasOtherColumns.add(new ColumnItem(171, "法乙", 21, 0, 2, "赛季,积分,赛程,球队榜", "1"));
        defaultDatasOtherColumns.add(new ColumnItem(127, "女世界杯", 22, 0, 2, "赛季,积分,赛程,球队榜,助攻榜", "1"));

        defaultDatasOtherColumns.add(new ColumnItem(169, "奥运男足", 23, 0, 2, "赛季,积分,赛程,球队榜,助攻榜", "1"));
        defaultDatasOtherColumns.add(new ColumnItem(173, "奥运女足", 24, 0, 2, "赛季,积分,赛程,球队榜,助攻榜", "1"));


        // The order of these calls matters: saveUserColumn numbers items by their index in this
        // list, so the 9 video items take 0 to 8, the 9 match items take 9 to 17, and the datas
        // items start at 18.
        defaultUserColumns.addAll(defaultVideoUserColumns);
        defaultUserColumns.addAll(defaultMatchUserColumns);
        defaultUserColumns.addAll(defaultDatasUserColumns);

        defaultOtherColumns.addAll(defaultVideoOtherColumns);
        defaultOtherColumns.addAll(defaultMatchOtherColumns);
        defaultOtherColumns.addAll(defaultDatasOtherColumns);
    }

    /**
     * columnDao is always null on a new instance, so the DAO is always built from the helper's
     * context.
     */
    private ColumnManage(SQLHelper paramDBHelper) throws SQLException {
        if (columnDao == null)
            columnDao = new ColumnDao(paramDBHelper.getContext());
    }

    /**
     * This class is instantiated only once.
     * @param paramDBHelper
     *            SQLHelper
     * @return ColumnManage
     * @throws SQLException
     */
    public static ColumnManage getManage(SQLHelper paramDBHelper)
            throws SQLException {
        // The helper is used only on the first call; later calls return the existing instance and
        // ignore the argument.
        if (columnManage == null)
            columnManage = new ColumnManage(paramDBHelper);
        return columnManage;
    }

    /**
     * delete all columns
     */
    public void deleteAllColumn() {
        columnDao.clearFeedTable();
    }

    /**
     * delete columns by id value
     * @param id
     */
    public void deleteColumnById(int id) {
        // The id is passed as a bound argument for the placeholder rather than joined into the
        // where clause.
        columnDao.deleteCache(
                "id= ?",
                new String[] { String.valueOf(id) });
    }

    /**
     * Returns the stored selected columns of one type or, when there are none, resets the table to
     * the defaults and returns the default list for that type.
     */
    public List<ColumnItem> getUserColumn(String columnType) {
        int i = 0;
        // Selects rows with selected 1 for the given type; the "" prefix turns a null columnType
        // into the string "null", and if that finds no rows the equals calls below throw
        // NullPointerException.
        List<Map<String, String>> db_cache = columnDao.listCache("selected= 1 AND  columnType= ?", new String[]{""+columnType});

        if ((db_cache != null) && (!db_cache.isEmpty())) {

            userExist = true;
            List<ColumnItem> arrayList = new ArrayList<ColumnItem>();

            // Each row is a map from column name to string; parseInt and valueOf throw
            // NumberFormatException if a numeric column is missing or not a number, which aborts
            // the whole call.
            for (int j = db_cache.size(); i < j; i++) {
                ColumnItem columnItemTemp = new ColumnItem();
                columnItemTemp.id = Integer.parseInt( db_cache.get(i).get("id") );
                columnItemTemp.name = ((String) db_cache.get(i).get("name"));
                columnItemTemp.orderId = Integer.valueOf(db_cache.get(i).get("orderId"));
                columnItemTemp.selected = Integer.valueOf(db_cache.get(i).get("selected"));
                columnItemTemp.ballType = Integer.parseInt(db_cache.get(i).get("ballType"));
                columnItemTemp.childColumns = db_cache.get(i).get("childColumns");
                columnItemTemp.columnType = db_cache.get(i).get("columnType");
                arrayList.add(columnItemTemp);
            }
            return arrayList;

        } else {
            // Clears every stored column of every type, not just this one, and writes the full
            // combined defaults back, so any saved order or selection for the other types is lost
            // at this point.
            initDefaultColumn();
            // The returned list holds the items just saved, whose orderId now reflects their
            // position in the combined list; for example, the first datas item has orderId 18
            // instead of 1.
            if (columnType.equals("2")){
                return defaultVideoUserColumns;
            }else if (columnType.equals("3")){
                return defaultMatchUserColumns;
            }else if (columnType.equals("1")){
                return defaultDatasUserColumns;
            }

            // Any type other than "1", "2" or "3" gets the combined list of all types.
            return defaultUserColumns;
        }


    }

    /**
     * Returns the stored unselected columns of one type; it falls back to defaults only while no
     * selected rows have been found, and otherwise returns an empty list.
     */
    public List<ColumnItem> getOtherColumn( String columnType ) {
        int i = 0;
        List<Map<String, String>> db_cache = columnDao.listCache("selected= 0 AND  columnType= ?", new String[]{""+columnType});

        if ((db_cache != null) && (!db_cache.isEmpty())) {
            List<ColumnItem> arrayList = new ArrayList<ColumnItem>();
            for (int j = db_cache.size(); i < j; i++) {
                ColumnItem columnItemTemp = new ColumnItem();
                columnItemTemp.id = Integer.parseInt( db_cache.get(i).get("id") );
                columnItemTemp.name = ((String) db_cache.get(i).get("name"));
                columnItemTemp.orderId = Integer.valueOf(db_cache.get(i).get("orderId"));
                columnItemTemp.selected = Integer.valueOf(db_cache.get(i).get("selected"));
                columnItemTemp.ballType = Integer.parseInt(db_cache.get(i).get("ballType"));
                columnItemTemp.childColumns = db_cache.get(i).get("childColumns");
                columnItemTemp.columnType = db_cache.get(i).get("columnType");
                arrayList.add(columnItemTemp);
            }
            return arrayList;
        } else if (!userExist) {
            if (columnType.equals("2")){
                return defaultVideoOtherColumns;
            }else if(columnType.equals("3")){
                return defaultMatchOtherColumns;
            }else if(columnType.equals("1")){
                return defaultDatasOtherColumns;
            }

            return defaultUserColumns;
        }

        // user columns exist but none are unselected
        return new ArrayList<ColumnItem>();
    }

    /**
     * save user columns into DB
     *
     * @param userList
     */
    public void saveUserColumn(List<ColumnItem> userList) {
        // Each item is changed in place: orderId becomes its index in this list and selected
        // becomes 1, so the caller's objects, including default list entries, reflect what was
        // written. Nothing is cleared beforehand, which is why initDefaultColumn calls
        // deleteAllColumn first.
        for (int i = 0; i < userList.size(); i++) {
            ColumnItem localColumnItem = userList.get(i);
            localColumnItem.orderId = i;
            localColumnItem.selected = 1;
            columnDao.addCache(localColumnItem);
        }
    }

    /**
     * save other columns into DB
     *
     * @param otherList
     */
    public void saveOtherColumn(List<ColumnItem> otherList) {
        // Works like saveUserColumn but writes selected 0; orderId restarts at 0 for this list, so
        // an unselected item and a selected item can share an orderId.
        for (int i = 0; i < otherList.size(); i++) {
            ColumnItem localColumnItem1 = otherList.get(i);
            localColumnItem1.orderId = i;
            localColumnItem1.selected = 0;
            columnDao.addCache(localColumnItem1);
        }
    }

    /**
     * Replaces the entire table with the combined defaults: delete first, then write the selected
     * items, then the unselected ones.
     */
    private void initDefaultColumn() {
        deleteAllColumn();
        saveUserColumn(defaultUserColumns);
        saveOtherColumn(defaultOtherColumns);
    }
}
