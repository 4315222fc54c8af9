/*
 * Console entry point that only prints a title line and exits.
 */
package net.dalnonor.drone.interfaces.console;

public class Main {

  public static void main(String[] args) {
    System.out.println("Evolution; Drone Console Interface");
  }
}
