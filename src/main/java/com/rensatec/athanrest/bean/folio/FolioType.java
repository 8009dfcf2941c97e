package com.rensatec.athanrest.bean.folio;

/** <B>DESCRIPCIÓN: </B>Tipos de folio de digitalizacion que reconoce la plataforma. */
public enum FolioType {
  /** Folio Athan: AplicacionContenedor@X1.X2.X3.X4.X5.extension */
  ATHAN,
  /** Folio Archiving: Bucket@Gaveta_G1C0D1P1V1.extension */
  ARCHIVING,
  /** Folio Fortimax: Gaveta_G1C0D1P1V1.extension */
  FORTIMAX,
  /** Folio que no cumple ninguna estructura. */
  ERROR
}
