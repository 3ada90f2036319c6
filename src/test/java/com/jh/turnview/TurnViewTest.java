package com.jh.turnview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.jh.app.CoreStart;
import com.jh.component.getImpl.ImplerControl;
import com.jh.turnviewinterface.callback.ITurnViewCallback;
import com.jh.turnviewinterface.constants.TurnViewConstants;
import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.jh.turnviewinterface.interfaces.IGetTurnView;
import com.jh.turnviewinterface.interfaces.ITurnView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class TurnViewTest {

    private Store store;
    private final List<String> titles = new ArrayList<>();
    /**
     * Volatile so that a write from the callback's thread is seen by the lambda that
     * Servers.waitFor keeps polling.
     */
    private volatile boolean done;

    private final ITurnViewCallback callback = new ITurnViewCallback() {
        @Override
        public void turnViewLoadFinished(List<TurnViewsDTO> data) {
            // Cleared first, so a second load replaces the titles instead of appending to them.
            titles.clear();
            for (TurnViewsDTO dto : data) {
                titles.add(dto.getTitle());
            }
            done = true;
        }

        @Override
        public void turnViewNoData() {
            // An empty answer leaves titles empty. A test expecting pictures then fails on the
            // list, not on the wait.
            titles.clear();
            done = true;
        }
    };

    @Before
    public void setUp() throws Exception {
        // A fresh store per test keeps rows added by earlier tests out of this one.
        store = Servers.freshStore();
        CoreStart.started();
        // Two rows for p1 and one for p2. Only p1 is requested, so "other part" must never show,
        // and "first", "second" is the order the rows were added.
        picture("p1", "first");
        picture("p1", "second");
        picture("p2", "other part");
    }

    private void picture(String part, String title) {
        JsonObject row = new JsonObject();
        row.addProperty("AppId", "00000000-0000-0000-0000-000000000001");
        row.addProperty("PosType", 0);
        row.addProperty("PosBizId", part);
        row.addProperty("Title", title);
        row.addProperty("ImageUrl", "http://127.0.0.1:18080/img/" + title + ".png");
        store.add("turnViews", row);
    }

    private ITurnView load() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IGetTurnView impl = (IGetTurnView) ImplerControl.getInstance().getImpl("turnview", "IGetTurnView", null);
        // Reset before the request, so the wait below passes only on this load's callback.
        done = false;
        ITurnView view = impl.getTurnViewFromNet(host, "p1", TurnViewConstants.TurnViewBizType.News, callback);
        assertTrue(Servers.waitFor(() -> done, 10000));
        return view;
    }

    /** Job "show an image carousel from the server": the part's pictures, in the server's order. */
    @Test
    public void carouselShowsThePartsPictures() throws Exception {
        CoreStart.login("u1");
        ITurnView view = load();
        assertEquals(List.of("first", "second"), titles);
        assertEquals(2, view.getData().size());
    }

    /** A refused request (no user id) shows the pictures cached by the last good load. */
    @Test
    public void failedRequestShowsTheCachedPictures() throws Exception {
        CoreStart.login("u1");
        ITurnView view = load();
        // The store is emptied and the user logged out, so the refresh cannot get the pictures
        // from the server. Any titles it reports can only come from the first load's cache.
        store.clear();
        CoreStart.logout();
        // Reset again so the wait below needs a callback from refresh, not the earlier one.
        done = false;
        view.refresh();
        assertTrue(Servers.waitFor(() -> done, 10000));
        assertEquals(List.of("first", "second"), titles);
    }
}
