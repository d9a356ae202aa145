/*
 * Runs JSON strings through GsonResponseBodyConverter and checks how the status field decides the
 * result. Status 0 unwraps data into the requested type, status 2 yields an empty value, and any
 * other status, or text that is not JSON, ends in a ResultException.
 */
package cn.evmerix.xiangjian.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.evmerix.xiangjian.bean.CityBean;
import cn.evmerix.xiangjian.bean.WalletBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's envelope {status, info, data} as the app's converter reads it. */
@RunWith(RobolectricTestRunner.class)
public class GsonResponseBodyConverterTest {

    /**
     * Builds a converter with a plain Gson for the given type and runs it over one body. T is
     * inferred from the assignment target, so each call site picks the result type.
     */
    private static <T> T read(Type type, String json) throws Exception {
        return new GsonResponseBodyConverter<T>(new Gson(), type)
                .convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void statusZeroGivesTheDataAsTheAskedType() throws Exception {
        Type type = new TypeToken<List<CityBean>>() { }.getType();
        // For a list type the elements are read from data.list, not from data itself, so two empty
        // objects give two CityBean entries.
        List<CityBean> list = read(type, "{\"status\":0,\"info\":\"\",\"data\":{\"list\":[{},{}]}}");
        assertEquals(2, list.size());
        assertEquals("ok", read(String.class, "{\"status\":0,\"info\":\"\",\"data\":\"ok\"}"));
    }

    @Test
    public void statusTwoGivesAnEmptyListOrBean() throws Exception {
        Type type = new TypeToken<List<CityBean>>() { }.getType();
        // With no data field at all, the list case gives an empty list and the bean case gives a
        // WalletBean that is not null.
        List<CityBean> list = read(type, "{\"status\":2,\"info\":\"no data\"}");
        assertTrue(list.isEmpty());
        WalletBean wallet = read(WalletBean.class, "{\"status\":2,\"info\":\"no data\"}");
        assertNotNull(wallet);
    }

    @Test
    public void otherStatusOrBadJsonThrowsWithTheServersText() throws Exception {
        try {
            read(String.class, "{\"status\":1,\"info\":\"wrong code\"}");
            fail();
        } catch (ResultException e) {
            assertEquals(1, e.getErrCode());
            assertEquals("wrong code", e.getMessage());
        }
        try {
            read(String.class, "not json");
            fail();
        } catch (ResultException e) {
            // Text that is not JSON is reported with the code -1000 rather than with a server
            // status.
            assertEquals(-1000, e.getErrCode());
        }
    }
}
