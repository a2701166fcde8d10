package app.http;

/**
 * @ClassName ServiceStub
 *
 */
public class ServiceStub {
}
