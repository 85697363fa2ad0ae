package hk.com.teltavio.android.lambbible.JesusBaptism;

import java.io.IOException;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import standin.StandInServer;

/**
 * For the jobs that reach the maker's servers: the stand-in server runs on this machine, where
 * stubs/hosts sends the app's host names.
 */
public abstract class ServerJobTestSupport extends JobTestSupport {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 80 is the HTTP default, so app URLs that name no port reach this server.
        server = new StandInServer(Paths.get("stubs/server/standin"), 80);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
