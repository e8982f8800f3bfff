/*
 * Adds no members of its own; subclasses get all shared behaviour from ProximityErrorChecker.
 */
package unnamed;

public abstract class AbstractCheck extends ProximityErrorChecker {
}
