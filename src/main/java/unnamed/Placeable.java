/*
 * Exposes an object's screen position; CardPile returns its x and y fields.
 */
package unnamed;

public interface Placeable {
	int getX();
	int getY();
}
