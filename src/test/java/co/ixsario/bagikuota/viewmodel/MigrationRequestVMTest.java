/*
 * Runs MigrationRequestVM against a local server that it finds through Utils.SERVICE_URL_PROPERTY.
 * It checks the state the LoadableModel settles in after doMigrate and checkStatus. Success
 * carries the request's fields, a rejected request yields a MigrationError with a server code, and
 * an HTTP failure or a refused connection yields a plain error. Each call must be followed by
 * exactly one settled() before the next call, since settled() requires a load to be under way.
 */
package co.ixsario.bagikuota.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import co.ixsario.bagikuota.utils.Utils;
import co.ixsario.bagikuota.utils.mvvm.LoadableModel;
import co.ixsario.bagikuota.viewmodel.MigrationRequestVM.MigrationError;
import co.ixsario.bagikuota.viewmodel.MigrationRequestVM.MigrationErrorResponse.Code;
import co.ixsario.bagikuota.viewmodel.MigrationRequestVM.MigrationRequestResponse;
import stubs.ServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class MigrationRequestVMTest {
    private ServiceStandIn service;
    /**
     * JUnit 4 builds a new test instance for each test, so every test starts with a fresh view
     * model.
     */
    private final MigrationRequestVM vm = new MigrationRequestVM();

    @Before
    public void startService() throws Exception {
        this.service = new ServiceStandIn(Paths.get("missing.apk"));
        System.setProperty(Utils.SERVICE_URL_PROPERTY, this.service.getBaseUrl());
    }

    @After
    public void stopService() {
        this.service.close();
        System.clearProperty(Utils.SERVICE_URL_PROPERTY);
    }

    /** Waits until the model's load has ended, and returns its state. */
    static <T> LoadableModel.State<T> settled(LoadableModel<T> model) throws InterruptedException {
        // Requires that the call set loading synchronously; otherwise a model still holding the
        // previous result would be returned at once.
        assertTrue(model.getValue().loading);
        long deadline = System.currentTimeMillis() + 10000;
        // After 10 seconds it returns whatever state is current, even if still loading, and the
        // caller's own asserts then fail.
        while (model.getValue().loading && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return model.getValue();
    }

    private Code errorCode() throws InterruptedException {
        // Throws ClassCastException if the error is not a MigrationError, for example a transport
        // error.
        return ((MigrationError) settled(this.vm.getMigrationState()).error).code;
    }

    @Test
    public void migrateThenCheckStatus() throws Exception {
        this.vm.doMigrate("user-1", "fb-1");
        MigrationRequestResponse requested = settled(this.vm.getMigrationState()).value;
        assertEquals(MigrationRequestResponse.Status.PENDING, requested.status);
        assertEquals("user-1", requested.userId);
        assertEquals("fb-1", requested.facebookId);

        this.vm.checkStatus("user-1");
        LoadableModel.State<MigrationRequestResponse> status = settled(this.vm.getMigrationState());
        assertNull(status.error);
        assertEquals("fb-1", status.value.facebookId);
    }

    @Test
    public void serverErrorsArriveAsMigrationErrorCodes() throws Exception {
        this.vm.doMigrate("user-1", "fb-1");
        settled(this.vm.getMigrationState());
        // The first request, user-1 from fb-1, is kept. A second request for user-1 is rejected on
        // the target user, and a new user from fb-1 is rejected on the source id.
        this.vm.doMigrate("user-1", "fb-2");
        assertEquals(Code.TO_USER_ALREADY_REQUESTED_MIGRATION, this.errorCode());
        this.vm.doMigrate("user-2", "fb-1");
        assertEquals(Code.FROM_FB_ALREADY_REQUESTED_MIGRATION, this.errorCode());
        // A load still starts with a null id, so the code comes back from the server and is not
        // decided in the view model.
        this.vm.doMigrate("user-2", null);
        assertEquals(Code.FROM_FB_ID_NOT_PROVIDED, this.errorCode());
        this.vm.checkStatus("user-3");
        // user-3 never asked to migrate, so a status lookup for it finds nothing.
        assertEquals(Code.USER_MIGRATION_UPDATE_NOT_FOUND, this.errorCode());
    }

    @Test
    public void failingOrUnreachableServerEndsWithError() throws Exception {
        // Bound to an ephemeral port, this server answers every path with 500 and no body (length
        // -1). The base URL keeps the /api prefix.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        System.setProperty(Utils.SERVICE_URL_PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort() + "/api");
        this.vm.checkStatus("user-1");
        assertTrue(settled(this.vm.getMigrationState()).error.getMessage().contains("500"));
        failing.stop(0);

        int closedPort;
        // Binding port 0 and closing the socket again gives a port that is almost surely free.
        // Connecting to it is then refused, which must surface as an IOException.
        try (ServerSocket probe = new ServerSocket(0)) {
            closedPort = probe.getLocalPort();
        }
        System.setProperty(Utils.SERVICE_URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/api");
        this.vm.doMigrate("user-1", "fb-1");
        assertTrue(settled(this.vm.getMigrationState()).error instanceof java.io.IOException);
    }
}
