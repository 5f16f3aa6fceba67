/*
 * Declares one lookup from an int to a label; getScoreFormat returns this type.
 */
package unnamed;

public interface LabelSource {

    public String getLabel(int i);

}
