/*
 * Holds a public, non-final static ConnectionFactory that any code can replace by assignment.
 */
package unnamed;

public final class ConnectionFactoryHolder {
    public static ConnectionFactory factory = new ConnectionFactory();
}
