/*
 * Checks that edits to the match columns persist. The editor for column type 3 removes CBA,
 * removes NBA and adds it back, and saves on back. After the static holder is cleared, both the
 * score screen and a fresh ColumnManage read the new order. The test also checks that the type 1
 * columns are untouched.
 */
package com.valvivel.ltty.activity.column;

import android.content.Intent;
import android.widget.GridView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.MatchScoreActivity;
import com.valvivel.ltty.fragment.datas.ColumnManage;
import com.valvivel.ltty.fragment.datas.SQLHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.valvivel.ltty.Screens.tabs;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ColumnStoreTest {

    @Test
    public void matchColumnsRemovedAndAddedInTheEditorKeepTheirOrderAfterARestart() {
        TestServer.get();
        ColumnManage.columnManage = null;
        // 比赛栏目编辑（columnType "3"）：去掉 CBA，去掉再加回 NBA（排到最后）
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnActivity.class);
        intent.putExtra("columnType", "3");
        ColumnActivity editor = Robolectric.buildActivity(ColumnActivity.class, intent).setup().get();
        // Positions shift with each removal. User slot 1 is CBA; after CBA is removed, slot 0 is
        // NBA. In the other grid CBA ends up at slot 0, so slot 1 is NBA, which goes back to the
        // end of the user columns.
        click((GridView) editor.findViewById(R.id.gv_column_user), 1);
        click((GridView) editor.findViewById(R.id.gv_column_user), 0);
        click((GridView) editor.findViewById(R.id.gv_column_other), 1);
        // 标题栏返回
        editor.back(null);

        // 重新启动应用后，比分页的栏目按编辑后的顺序
        ColumnManage.columnManage = null;
        // Clearing the holder just above makes the score screen read the columns the editor saved,
        // as after a restart.
        MatchScoreActivity score = Robolectric.buildActivity(MatchScoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MatchScoreActivity.class)).setup().get();
        assertEquals("[西甲, 英超, 意甲, 德甲, 欧冠, 欧罗巴, 欧洲杯, NBA]", tabs(score).toString());
        ColumnManage manage = ColumnManage.getManage(new SQLHelper(RuntimeEnvironment.getApplication()));
        assertEquals("CBA", manage.getOtherColumn("3").get(0).name);
        // 数据栏目不受影响
        assertEquals(21, manage.getUserColumn("1").size());
        assertEquals("NBA", manage.getUserColumn("1").get(0).name);
    }

    static void click(GridView grid, int position) {
        // Takes the item view from the adapter, since the grid may not have laid out its children,
        // and uses the position as the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }
}
