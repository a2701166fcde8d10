package com.elderex.p6cloudgame.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONArray;
import com.elderex.p6cloudgame.service.BackendService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Which server the client uses, and so which backend it asks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseServerModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ChooseServerModel model = ChooseServerModel.getInstance();

    @Before
    public void zoneWithClosedAndOnlineServer() {
        JSONArray zone = JSONArray.parseArray("[{\"server_id\":\"1\",\"server_name\":\"s1\",\"op_status\":2,"
                + "\"server_entry\":\"http://127.0.0.1:1/\"},{\"server_id\":\"2\",\"server_name\":\"s2\","
                + "\"op_status\":1,\"server_entry\":\"http://127.0.0.1:2/\"}]");
        model.setAllServerList(null);
        model.setChooseServer(null);
        model.setServerUrl(null);
        model.setServerList(zone);
        model.addServerList(zone);
        model.addServerList(JSONArray.parseArray("[{\"server_id\":\"3\",\"server_name\":\"s3\",\"op_status\":1}]"));
    }

    @Test
    public void firstOnlineServerIsChosenAndNamesTheBackend() {
        assertEquals("2", model.chooseFirstServer(app));
        assertTrue(model.isServerOnline());
        assertEquals("http://127.0.0.1:2/", BackendService.getBackendUrl(app));
        assertArrayEquals(new String[] {"s1", "s2", "s3"}, model.getAllServerName());
    }

    @Test
    public void serverIsChosenByIdAnUnknownIdOnlyWhenPickingAutomatically() {
        model.chooseServerById(app, "1", false);
        assertEquals("1", model.getChooseServerId());
        assertFalse(model.isServerOnline());

        model.chooseServerById(app, "9", false);
        assertEquals("1", model.getChooseServerId());
        model.chooseServerById(app, "9", true);
        assertEquals("2", model.getChooseServerId());
    }
}
