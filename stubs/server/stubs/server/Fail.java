// Part of the backend stand-in (see BackendServer): a refused request, answered as {status, msg}.
package stubs.server;

final class Fail extends RuntimeException {
    final String status;

    Fail(String status, String msg) {
        super(msg);
        this.status = status;
    }

    Fail(String msg) {
        this("2", msg);
    }
}
