/*
 * Groups unified integer codes under event types, with each constant holding one or more codes,
 * and answers whether a type includes a given code.
 */
package it.rcs.corriere.data.datatypes.competiciones;

public enum EventType {

    FUTBOL(1, 18, 13),
    BALONCESTO(2),
    BALONMANO(5),
    CICLISMO(14),
    FORMULA1(12),
    MOTOGP(11),
    TENIS(3),
    RUGBY(17),
    GENERICO(9, 4, 15, 21, 8, 20, 6, 10, 99, 102);

    Integer[] codiosUnificados;

    EventType(final Integer... unifiedCodes) {
        this.codiosUnificados = unifiedCodes;
    }


    /**
     * Scans the codes in order and stops at the first match; for example, FUTBOL.contains(18) is
     * true and FUTBOL.contains(2) is false.
     */
    public boolean contains(final int codigoUnificado) {
        boolean result = false;

        for (int i = 0; i < codiosUnificados.length; i++) {
            if (codiosUnificados[i] == codigoUnificado) {
                result = true;
                break;
            }
        }

        return result;
    }

}
