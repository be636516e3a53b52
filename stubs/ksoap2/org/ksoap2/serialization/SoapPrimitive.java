// Stand-in for ksoap2's SoapPrimitive, which no registry serves: the text of one element of an answer.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    /**
     * Takes only the value; ksoap2's constructor also takes a namespace and a name.
     */
    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
