/*
 * Turns a caught exception into the exception that should be reported in its place.
 */
package zycj.ktc.network;

public interface ExceptionMapper {

	Exception map(Exception ex);
}
