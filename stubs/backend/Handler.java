// Backend stand-in part: the handler of one message type; returns the reply content as codec.xml's <reply> says.
package backend;

public interface Handler {
    Object handle(Request req) throws Exception;
}
