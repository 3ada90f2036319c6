package com.jh.news;

import static com.jh.news.NewsTestSupport.news;
import static testsupport.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.LoginActivity;
import com.jh.news.news.task.GetPraiseAndeStepTask;
import com.jh.news.imageandtest.activity.AtlasContentActivity;
import com.jh.news.more.activity.NewsSearchActivity;
import com.jh.news.news.activity.NewsCommentActivity;
import com.jh.news.news.activity.NewsContentActivity;
import com.jh.news.news.model.HotSpotNewsDTO;
import com.jh.news.news.db.NewsPraiseStepDBHelper;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.limit.impl.NewsInterfaceIml;
import com.jh.news.v4.LoadMoreNewsTask;
import com.jh.turnviewinterface.constants.TurnViewConstants;
import com.jh.turnviewinterface.event.TurnViewClickEvent;
import com.pelmedor.commonlib.R;
import com.view.NewsActiveListView;
import com.view.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Store;
import testsupport.Servers;

/** Jobs: read a news article (praise, comments), search through the news services, the read limit, the home "recommended news" list, the news interface other components open articles through. */
@RunWith(testsupport.AppTestRunner.class)
public class NewsReadTest {

    /**
     * Depth-first search for the first WebView under the view. It returns null when there is none,
     * so page() can treat a reader whose view is not built yet as an empty page.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Gives the HTML the reader last passed to loadDataWithBaseURL, or "" before any load. Callers
     * poll this while the page is still loading, so it must never throw.
     */
    private static String page(Activity activity) {
        WebView web = webView(activity.getWindow().getDecorView());
        // Both checks are needed: the WebView may not exist yet, and the shadow reports null until
        // the first load.
        if (web == null || Shadows.shadowOf(web).getLastLoadDataWithBaseURL() == null) {
            return "";
        }
        return Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** The reader's intent for the article n1 ("头条"), as a list column starts it. */
    private static Intent articleIntent() {
        ReturnNewsDTO dto = new ReturnNewsDTO();
        dto.setNewsId("n1");
        dto.setTitle("头条");
        dto.setDetailUrl("http://127.0.0.1:18080/Newsbrowse/GetNews?id=n1");
        List<ReturnNewsDTO> all = new ArrayList<>();
        all.add(dto);
        Intent intent = new Intent(AppSystem.getInstance().getContext(), NewsContentActivity.class);
        // ArrayList is Serializable. The cast picks the putExtra(String, Serializable) overload,
        // so the reader receives the whole list as a single extra.
        intent.putExtra("allnews", (java.io.Serializable) all);
        intent.putExtra("position", 0);
        intent.putExtra("columnName", "要闻");
        intent.putExtra("fromWhere", "list");
        return intent;
    }

    @Test
    public void articleOpensWithTheServersPage() throws Exception {
        Store store = Servers.freshStore();
        NewsTestSupport.started();
        news(store, "p1", "n1", "头条");
        Activity activity = Robolectric.buildActivity(NewsContentActivity.class, articleIntent()).setup().get();
        // The page arrives asynchronously. Its body is "<title> text" as NewsTestSupport.newsRow
        // builds it, which is why it is matched on "头条 text".
        assertTrue("page: " + page(activity), Servers.waitFor(() -> page(activity).contains("头条 text"), 15000));
    }

    @Test
    public void searchFromTheNewsServicesListsTheMatchingTitlesAndNeedsAKeyword() throws Exception {
        Store store = Servers.freshStore();
        NewsTestSupport.started();
        news(store, "p1", "n1", "城市晚报");
        news(store, "p1", "n2", "体育快讯");
        // n3 matches the keyword but carries an AuthorityGroup, so it is listed and then needs a
        // login to open.
        com.google.gson.JsonObject limited = NewsTestSupport.newsRow("p1", "n3", "晚报副刊");
        limited.addProperty("AuthorityGroup", "[{\"GroupId\":\"g1\"}]");
        NewsTestSupport.add(store, "news", limited);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new NewsInterfaceIml().gotoNewsSearch(home);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(NewsSearchActivity.class.getName(), next.getComponent().getClassName());

        Activity search = Robolectric.buildActivity(NewsSearchActivity.class, next).setup().get();
        View root = search.getWindow().getDecorView();
        Button go = (Button) findButton(root, "搜索");
        // With the field still empty, the click must only show the toast and not search.
        go.performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        ((EditText) findEdit(root)).setText("晚报");
        go.performClick();
        // "晚报" is in 城市晚报 and 晚报副刊 but not in 体育快讯, so exactly two rows are expected.
        assertTrue(Servers.waitFor(() -> ((ListView) findList(root)).getCount() == 2, 10000));
        List<String> shown = texts(root, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("城市晚报") && shown.contains("晚报副刊") && !shown.contains("体育快讯"));

        // reading goes through the read-limit check: a plain item opens, a group-limited one asks for a login
        ListView list = (ListView) findList(root);
        // The positions rely on the results keeping store order: 0 is the plain n1 and 1 is the
        // group-limited n3.
        list.performItemClick(null, 0, 0);
        assertEquals(NewsContentActivity.class.getName(),
                Shadows.shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 1, 0);
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void praiseCountsOnceAUserAndAnUnknownArticleIsRefused() throws Exception {
        Store store = Servers.freshStore();
        NewsTestSupport.started();
        news(store, "p1", "n1", "头条");
        List<String> answers = new ArrayList<>();
        GetPraiseAndeStepTask.IGetPraiseAndStep callback = new GetPraiseAndeStepTask.IGetPraiseAndStep() {
            @Override
            public void onSucces(String jsonStr) {
                answers.add(jsonStr);
            }

            @Override
            public void onFaild(String errorMsg) {
                answers.add("failed");
            }
        };
        // The same user praises n1 twice and then an id that has no row. Each round waits for its
        // own answer before the next starts, so the answers line up with the ids.
        for (String newsId : new String[] {"n1", "n1", "gone"}) {
            int before = answers.size();
            ConcurrenceExcutor.getInstance().addTask(new GetPraiseAndeStepTask(1, newsId, callback));
            assertTrue(Servers.waitFor(() -> answers.size() > before, 10000));
        }
        // Only the first praise is accepted. The repeat and the unknown id both answer false, and
        // the stored count rises only once.
        assertEquals("[true, false, false]", answers.toString());
        assertEquals(1, NewsTestSupport.rows(store, "news").get(0).get("PraisesCount").getAsInt());
    }

    @Test
    public void recommendedListShowsTheServersRecommendationsAndCachesThem() throws Exception {
        Store store = Servers.freshStore();
        NewsTestSupport.started();
        com.google.gson.JsonObject recommended = NewsTestSupport.newsRow("p1", "n1", "推荐一");
        // Two rows are stored but only this flagged one may reach the list, hence the count of 1.
        recommended.addProperty("Recommend", true);
        NewsTestSupport.add(store, "news", recommended);
        news(store, "p1", "n2", "普通");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NewsActiveListView widget = new NewsActiveListView();
        ListView list = (ListView) widget.getView(home);
        home.setContentView(list);
        ((com.view.NewsListView) list).refreshList(0);
        assertTrue(Servers.waitFor(() -> list.getAdapter().getCount() == 1, 10000));
        // The recommendations are also kept in shared preferences, and the title must be found
        // there.
        assertTrue(SharePreferenceUtils.getInstance(home).getNewsActive().contains("推荐一"));
    }

    @Test
    public void aCommentWrittenFromTheArticleNeedsTextAndThenShowsInItsComments() throws Exception {
        Store store = Servers.freshStore();
        NewsTestSupport.started();
        news(store, "p1", "n1", "头条");
        Activity reader = Robolectric.buildActivity(NewsContentActivity.class, articleIntent()).setup().get();
        reader.findViewById(R.id.activity_news_content_menu_comment).performClick();
        // Robolectric does not launch started activities, so the comment screen is built by hand
        // from the intent the reader started.
        Intent intent = Shadows.shadowOf(reader).getNextStartedActivity();
        Activity write = Robolectric.buildActivity(NewsCommentActivity.class, intent).setup().get();
        View root = write.getWindow().getDecorView();
        // Sending with an empty field must only show the toast and leave the screen open.
        findButton(root, "发送").performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        ((EditText) findEdit(root)).setText("写得好");
        findButton(root, "发送").performClick();
        assertTrue(Servers.waitFor(write::isFinishing, 10000));
        assertEquals(NewsCommentActivity.RESULT_SENT, Shadows.shadowOf(write).getResultCode());

        ReturnNewsDTO article = new ReturnNewsDTO();
        article.setNewsId("n1");
        List<String> done = new ArrayList<>();
        // A fresh DTO for n1 re-reads the comments, so the count checked below comes from the
        // server and not from the comment screen.
        article.queryRefreshNewsCommentList(write, 10, () -> done.add("done"));
        assertTrue(Servers.waitFor(() -> !done.isEmpty(), 10000));
        assertEquals(1, article.getReturnCommentsDTO().getCommentCount());
        assertEquals("写得好", article.getReturnCommentsDTO().getNewsInfoDTOs().get(0).getContent());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void otherComponentsOpenArticlesPictureSetsAndHeadlinesThroughTheNewsInterface() throws Exception {
        Servers.freshStore();
        NewsTestSupport.started();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NewsInterfaceIml newsInterface = new NewsInterfaceIml();
        newsInterface.gotoNewsDetail(home, "n1", "", "头条", "", "http://127.0.0.1:18080/Newsbrowse/GetNews?id=n1", "",
                1, new java.util.Date(), 1);
        Intent article = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("n1", ((List<ReturnNewsDTO>) article.getSerializableExtra("allnews")).get(0).getNewsId());
        // read once on this device, the article limited to a group still asks for its check (a login, signed out)
        assertTrue(Servers.waitFor(() -> NewsPraiseStepDBHelper.getInstance().isRead("n1"), 5000));
        com.jh.common.login.SharedPreferencesUtil.getInstance().saveLoginTag(false);
        newsInterface.gotoNewsDetail(home, "n1", "[{\"GroupId\":\"g1\"}]", "头条", "",
                "http://127.0.0.1:18080/Newsbrowse/GetNews?id=n1", "", 1, new java.util.Date(), 1);
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        newsInterface.gotoNewsDetail(home, "a1", "", "图集", "", null, "", 1, new java.util.Date(), 2);
        Intent pictures = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(AtlasContentActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals("a1", ((List<ReturnNewsDTO>) pictures.getSerializableExtra("atlasNews")).get(0).getNewsId());

        // a headline of a column's turn view, as the list column hands it to the turn-view component
        HotSpotNewsDTO hot = new HotSpotNewsDTO();
        hot.setNewsId("h1");
        hot.setNewsTitle("头图新闻");
        TurnViewClickEvent click = new TurnViewClickEvent();
        click.setActivity(home);
        click.setBizType(TurnViewConstants.TurnViewBizType.News);
        // Converts the headline the way the list column does under column p1. The click must come
        // back to the article reader with h1.
        click.setTurnViewsDTO(LoadMoreNewsTask.hotSpotNewsDTOs2TurnViewsDTO(
                java.util.Collections.singletonList(hot), "p1").get(0));
        newsInterface.newsTurnViewClickEvent(click);
        Intent headline = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), headline.getComponent().getClassName());
        assertEquals("h1", ((List<ReturnNewsDTO>) headline.getSerializableExtra("allnews")).get(0).getNewsId());
    }

    /**
     * Returns the first Button whose text equals the given text, or null when none matches.
     */
    private static View findButton(View view, String text) {
        for (View v : all(view, new ArrayList<>())) {
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
                return v;
            }
        }
        return null;
    }

    private static View findEdit(View view) {
        for (View v : all(view, new ArrayList<>())) {
            if (v instanceof EditText) {
                return v;
            }
        }
        return null;
    }

    private static View findList(View view) {
        for (View v : all(view, new ArrayList<>())) {
            if (v instanceof ListView) {
                return v;
            }
        }
        return null;
    }

    /**
     * Pre-order walk that includes the root, so the find helpers return the first match in tree
     * order.
     */
    private static List<View> all(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
