/*
 * Tests the FAQ search fragment, opened without login from the service centre. The first test
 * waits for hot words to label the buttons. It then searches with the keyboard's search action for
 * a word with no answer, expecting a toast while the search fragment stays shown. Next it types
 * one character to get a single suggestion and follows it through the help list to the answer
 * page. That page's HTML is read from the inner WebView of a GyWebView. The second test passes
 * showSeachText a comma-separated string with fewer words than buttons.
 */
package cn.mividor.phonekey.business.servercenter.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.servercenter.ServiceCentre;
import standin.StandInServer;

/** FAQ search: the hot words, a search with no answer, a suggestion as the user types, the answer page. */
@RunWith(RobolectricTestRunner.class)
public class SearchPagerFragmentTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @Test
    public void suggestedWordLeadsToItsAnswerAfterASearchWithNone() throws Exception {
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.vp_conentmain) != null, 10_000));
        ServiceCentre.open(main).getView().findViewById(R.id.ll_seach).performClick(); // needs no login
        View search = ServiceCentre.shown(main, SearchPagerFragment.class).getView();
        Button first = search.findViewById(R.id.btn_problem_one);
        // Hot words arrive asynchronously, so the first button's label is awaited before the
        // fourth is read without waiting.
        assertTrue(Host.idleUntil(() -> "被盗".contentEquals(first.getText()), 5_000));
        assertEquals("密码", ((Button) search.findViewById(R.id.btn_problem_four)).getText().toString());

        EditText input = search.findViewById(R.id.et_search_text);
        input.setText("退款"); // nothing answers it
        // The search starts from the editor action, not a button. The toast must appear within 5
        // seconds, and the search fragment must still be the one shown.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Host.idleUntil(() -> "没有找到相关问题".equals(ShadowToast.getTextOfLatestToast()), 5_000));
        ServiceCentre.shown(main, SearchPagerFragment.class);

        // A single character is enough to bring up suggestions. The wait needs the list visible
        // with exactly one row.
        input.setText("解");
        RecyclerView suggestions = search.findViewById(R.id.search_view);
        assertTrue(Host.idleUntil(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getChildCount() == 1, 5_000));
        ServiceCentre.click(suggestions, "解封");
        View answers = ServiceCentre.shown(main, ServerHelpFragment.class).getView();
        assertTrue(Host.idleUntil(() -> Host.texts(answers).contains("角色被封停如何解封"), 5_000));
        ServiceCentre.click(answers, "角色被封停如何解封");
        // The field is read by reflection because the loaded content is recorded on that inner
        // view's shadow.
        WebView page = ReflectionHelpers.getField(ServiceCentre.shown(main, SearchResultFragment.class).getView()
                .findViewById(R.id.wv_ranklist), "wbContent"); // GyWebView's own page view
        // The answer is loaded as data with a base URL, not by address, so its text is read from
        // the last data load.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("在服务中心提交游戏解封申请"));
    }

    @Test
    public void fewerHotWordsThanButtonsLabelTheFirstButtons() throws Exception {
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.vp_conentmain) != null, 10_000));
        ServiceCentre.open(main).getView().findViewById(R.id.ll_seach).performClick();
        SearchPagerFragment search = ServiceCentre.shown(main, SearchPagerFragment.class);
        Button first = search.getView().findViewById(R.id.btn_problem_one);
        assertTrue(Host.idleUntil(() -> "被盗".contentEquals(first.getText()), 5_000));
        // The two words relabel the first two buttons in order; what the other buttons then show
        // is not asserted.
        search.showSeachText("充值,封号"); // the server's hot words on a day it has only two
        assertEquals("充值", first.getText().toString());
        assertEquals("封号", ((Button) search.getView().findViewById(R.id.btn_problem_two)).getText().toString());
    }
}
