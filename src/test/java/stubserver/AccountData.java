package stubserver;

import com.google.gson.JsonObject;

/** Test access to the stub server's account state (package stubserver). */
public class AccountData {

    /** The latest SMS code the server sent to phone. */
    public static String smsCode(StubServer server, String phone) {
        return AccountRoutes.smsCode(server, phone);
    }

    /** A field of a user (by phone number), or null. */
    public static String user(StubServer server, String phone, String field) {
        synchronized (server) {
            for (com.google.gson.JsonElement u : server.users) {
                JsonObject o = u.getAsJsonObject();
                if (phone.equals(StubServer.str(o, "userName"))) return StubServer.str(o, field);
            }
            return null;
        }
    }

    /** The order exception reports received so far. */
    public static String exceptionReports(StubServer server) {
        synchronized (server) {
            return server.data.getAsJsonObject("charge").getAsJsonArray("exceptions").toString();
        }
    }
}
