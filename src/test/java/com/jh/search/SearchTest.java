package com.jh.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jh.app.CoreStart;
import com.jh.eventControler.EventControler;
import com.jh.qgp.goods.activity.GoodsDetailActivity;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.search.activity.SearchActivity;
import com.jh.search.config.dto.MainItem;
import com.jh.search.model.SearchViewModel;
import com.jh.search.view.SearchSortFilterView;
import com.jh.searchinterface.contants.SearchEnum;
import com.jh.searchinterface.dto.SearchDto;
import com.jh.searchinterface.dto.SearchResultRepositoryDTO;
import com.jh.searchinterface.event.SearchEvent;
import com.jh.news.news.activity.NewsContentActivity;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;
import testsupport.Views;

@RunWith(AppTestRunner.class)
public class SearchTest {

    /**
     * Rows whose paperid equals this id count as this app's; "another-app" rows must be left out
     * of library results.
     */
    private static final String APP_ID = "00000000-0000-0000-0000-000000000001";

    private Store store;
    private final Catcher catcher = new Catcher();

    /** Receives the model's search results. */
    public static class Catcher {
        volatile SearchEvent last;

        public void onEvent(SearchEvent event) {
            last = event;
        }
    }

    @Before
    public void setUp() throws Exception {
        store = Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        EventControler.getDefault().register(catcher);
    }

    /**
     * Id and title both take the title, so a goods' commodity id is its name. Price is the title's
     * length: "phone" 5, "phone red" 9, "phone blue" 10.
     */
    private JsonObject row(String table, String titleField, String title, String paperId) {
        JsonObject content = new JsonObject();
        content.addProperty("id", title);
        content.addProperty(titleField, title);
        content.addProperty("paperid", paperId);
        content.addProperty("icon", "http://127.0.0.1:18080/img/" + title.replace(' ', '_') + ".png");
        JsonObject row = new JsonObject();
        row.add("Content", content);
        row.addProperty("price", String.valueOf(title.length()));
        row.addProperty("intensity", "10");
        store.add(table, row);
        return row;
    }

    /** The names the mall grid shows, in order. */
    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        // The adapter is checked on every pass, so the method returns an empty list before results
        // arrive.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) item.findViewById(R.id.goodslist_title)).getText().toString());
        }
        return names;
    }

    /**
     * Jobs "open the search screen" and "search goods in the mall, sort/filter, open a goods detail": the search
     * button lists the goods holding the key (by price: 5, 9, 10); the price item sorts them up, then down; the
     * in-stock filter drops the goods without stock; a tap opens the goods' detail.
     */
    @Test
    public void mallSearchSortsFiltersAndOpensGoods() throws Exception {
        // "phone" has no stock, so the in-stock filter drops it. "laptop" never matches the key.
        row("mallGoods", "name", "phone blue", "").addProperty("stock", 1);
        row("mallGoods", "name", "phone", "");
        row("mallGoods", "name", "phone red", "").addProperty("stock", 2);
        row("mallGoods", "name", "laptop", "").addProperty("stock", 3);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.txt_search)).setText("phone");
        activity.findViewById(R.id.btn_search).performClick();
        GridView grid = activity.findViewById(R.id.gridview_mall);
        assertTrue(Servers.waitFor(() -> names(grid).size() == 3, 15000));
        ViewGroup sorts = activity.findViewById(R.id.linear_search_sort);
        // Index 0 is the price item and index 2 is the filter; the clicks below rely on this
        // order.
        assertEquals(Arrays.asList("价格", "销量", "筛选"), Views.texts(sorts, new ArrayList<>()));
        View price = sorts.getChildAt(0).findViewById(R.id.linear_search_sort_parent);
        price.performClick();
        assertTrue(Servers.waitFor(() -> names(grid).equals(Arrays.asList("phone", "phone red", "phone blue")), 15000));
        price.performClick();
        assertTrue(Servers.waitFor(() -> names(grid).equals(Arrays.asList("phone blue", "phone red", "phone")), 15000));
        sorts.getChildAt(2).findViewById(R.id.linear_search_sort_parent).performClick();
        // The filter chips exist only after the filter view shows, so the test waits before
        // tapping one.
        assertTrue(Servers.waitFor(() -> Views.find(activity.findViewById(R.id.linear_search_filter_content),
                SearchSortFilterView.class) != null, 5000));
        AdapterView<?> chips = activity.findViewById(R.id.list_search_filter_content);
        // Chip 0 is taken to be the in-stock filter.
        chips.performItemClick(null, 0, 0);
        activity.findViewById(R.id.lbl_filter_confim).performClick();
        assertTrue(Servers.waitFor(() -> names(grid).equals(Arrays.asList("phone blue", "phone red")), 15000));
        // After filtering, index 1 is "phone red", whose commodity id equals its name.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.root).performClick();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("phone red", ((GoodsTransInfo) next.getSerializableExtra(GoodsShowInterfaceImpl.COMMODITY_INFO))
                .getCommodityId());
    }

    /**
     * last is cleared first, so an earlier event is not taken for this search's result.
     */
    private SearchEvent search(SearchEnum.SearchType type, String key, int page, int size) throws Exception {
        SearchDto dto = new SearchDto();
        dto.setSearchType(type);
        dto.setSearchBaseUrl("/");
        dto.setKey(key);
        dto.setPage(page);
        dto.setPagesize(size);
        catcher.last = null;
        new SearchViewModel("t").search(dto, true);
        assertTrue(Servers.waitFor(() -> catcher.last != null, 10000));
        return catcher.last;
    }

    /** Job "search the content library": only this app's articles holding the key, a page at a time. */
    @Test
    public void librarySearchPagesThisAppsArticles() throws Exception {
        row("libraryArticles", "title", "rain today", APP_ID);
        row("libraryArticles", "title", "rain tomorrow", APP_ID);
        row("libraryArticles", "title", "rain elsewhere", "another-app");
        row("libraryArticles", "title", "sun", APP_ID);
        // Two rows match, so a page size of 1 gives pageCount "2", and page 2 holds the second
        // matching row.
        SearchEvent event = search(SearchEnum.SearchType.Library, "rain", 2, 1);
        assertTrue(event.isSuccess());
        assertEquals("2", event.getResult().getHead().getSummary().getPage().getPageCount());
        List<SearchResultRepositoryDTO> page = GsonUtil.parseList(event.getResult().getParagraph(),
                SearchResultRepositoryDTO.class);
        assertEquals(1, page.size());
        assertEquals("rain tomorrow", page.get(0).getContent().getTitle());
    }

    /** Job "search the content library and open a result": a found article opens in the news reader. */
    @Test
    public void libraryResultOpensItsArticle() throws Exception {
        // This row is built by hand to add mediatype 2. Its id "n1" must match the news row below
        // so the reader finds the article.
        JsonObject content = new JsonObject();
        content.addProperty("id", "n1");
        content.addProperty("title", "rain today");
        content.addProperty("summary", "rain");
        content.addProperty("picmin", "");
        content.addProperty("paperid", APP_ID);
        JsonObject found = new JsonObject();
        found.add("Content", content);
        found.addProperty("mediatype", 2);
        store.add("libraryArticles", found);
        JsonObject news = new JsonObject();
        news.addProperty("NewsId", "n1");
        news.addProperty("Title", "rain today");
        news.addProperty("DetailUrl", "http://127.0.0.1:18080/Newsbrowse/GetNews?id=n1");
        store.add("news", news);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView types = activity.findViewById(R.id.list_search_type);
        // The library type is found by value, not by position. The loop does not break, so every
        // matching item is clicked.
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if (((MainItem) types.getAdapter().getItem(i)).getType() == SearchEnum.SearchType.Library.getValue()) {
                types.performItemClick(null, i, i);
            }
        }
        ((EditText) activity.findViewById(R.id.txt_search)).setText("rain");
        activity.findViewById(R.id.btn_search).performClick();
        // The grid is looked up inside the poll because it may not exist until results show.
        assertTrue(Servers.waitFor(() -> {
            GridView grid = activity.findViewById(R.id.gridview_repository);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == 1;
        }, 15000));
        GridView grid = activity.findViewById(R.id.gridview_repository);
        grid.performItemClick(null, 0, 0);
        assertTrue(Servers.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null, 15000));
        Intent read = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("n1", ((ReturnNewsDTO) ((List<?>) read.getSerializableExtra("allnews")).get(0)).getNewsId());
    }

    /** An empty key fails at once with the prompt; no server, a failed search. */
    @Test
    public void emptyKeyAndNoServerFail() throws Exception {
        // An empty key fails with the prompt and sends no request.
        SearchEvent event = search(SearchEnum.SearchType.Mall, "", 1, 20);
        assertFalse(event.isSuccess());
        assertEquals("请输入搜索关键字", event.getErrorMsg());
        SearchDto dto = new SearchDto();
        dto.setSearchType(SearchEnum.SearchType.Market);
        // Nothing listens on port 1, so the request fails; the longer 20 s wait allows for the
        // connection error.
        dto.setSearchBaseUrl("http://127.0.0.1:1/");
        dto.setKey("x");
        catcher.last = null;
        new SearchViewModel("t").search(dto, true);
        assertTrue(Servers.waitFor(() -> catcher.last != null, 20000));
        assertFalse(catcher.last.isSuccess());
    }

    /** The server's search range decides which types the screen shows (1 library, 2 mall). */
    @Test
    public void serverRangeHidesTypesOutsideIt() throws Exception {
        JsonObject settings = new JsonObject();
        settings.addProperty("appId", APP_ID);
        // Range "1" means library only, and searchType 1 is expected to come back as Library.
        settings.addProperty("searchRange", "1");
        settings.addProperty("searchType", 1);
        store.add("searchSettings", settings);
        SearchViewModel model = new SearchViewModel("t");
        model.parseMainConfig(org.robolectric.RuntimeEnvironment.getApplication());
        // The config is parsed asynchronously, so the net search type is polled before the items
        // are checked.
        assertTrue(Servers.waitFor(() -> model.getNetSearchType() == SearchEnum.SearchType.Library, 10000));
        for (MainItem item : model.getMainConfig()) {
            assertEquals(item.getType() == SearchEnum.SearchType.Library.getValue(), item.isShow());
        }
    }
}
