package app.http;

/**
 * @ClassName RequestStub
 *
 */
public class RequestStub {
}
