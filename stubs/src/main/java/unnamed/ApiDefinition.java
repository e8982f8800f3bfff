// Stand-in for Google Play services' Api: names one Play services API that a client can be built with, with options of type O.
package unnamed;

public class ApiDefinition<O> {
  public final String name;

  public ApiDefinition(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
