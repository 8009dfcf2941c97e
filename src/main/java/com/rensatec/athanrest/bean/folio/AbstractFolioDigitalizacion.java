package com.rensatec.athanrest.bean.folio;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/** <B>DESCRIPCIÓN: </B>Clase base de los folios de digitalizacion (Athan, Archiving, Fortimax).
 *                  Cada subclase interpreta el folio en <code>setBuilder</code> y registra en
 *                  los advices los errores encontrados. */
public abstract class AbstractFolioDigitalizacion implements Serializable {

  /** <B>serialVersionUID: </B>Constante que almacena el valor serialVersionUID. */
  private static final long serialVersionUID = 2818427745316219845L;

  /** <B>folio: </B>Folio tal como se recibe. */
  private final String folio;

  /** <B>expReg: </B>Expresion regular con la que se interpreto el folio. */
  private String expReg;

  /** <B>node: </B>Nodo del folio. */
  private String node;

  /** <B>application: </B>Aplicacion del folio. */
  private String application;

  /** <B>dossier: </B>Expediente del folio. */
  private Integer dossier;

  /** <B>subdossier: </B>Carpeta del folio. */
  private Integer subdossier;

  /** <B>document: </B>Documento del folio. */
  private Integer document;

  /** <B>page: </B>Página del folio. */
  private Integer page;

  /** <B>version: </B>Versión del folio. */
  private Integer version;

  /** <B>ext: </B>Extension del folio en minusculas. */
  private String ext;

  /** <B>advicesDTO: </B>Errores encontrados al interpretar el folio, por codigo. */
  private final ConcurrentHashMap<String, String> advicesDTO = new ConcurrentHashMap<String, String>();

  /** <B>AbstractFolioDigitalizacion:</B> Constructor del objeto Folio
   *  @param folio String que mapea el folio.
   */
  protected AbstractFolioDigitalizacion(final String folio) {
    // Kept exactly as received, without trimming; every folio type parses this same text.
    this.folio = folio;
  }

  /**
   * Obtiene el primer folio (Athan, Archiving, Fortimax en ese orden) que acepta el texto.
   *
   * @param folio String que mapea el folio.
   * @return el folio interpretado, o null si ningun tipo lo acepta.
   */
  public static AbstractFolioDigitalizacion getInstance(final String folio) {
    // All three types parse the same text. The order decides the winner when more than one type
    // accepts it, and once one succeeds the later types are not parsed.
    final AbstractFolioDigitalizacion[] folios =
        {new FolioAthan(folio), new FolioArchiving(folio), new FolioFortimax(folio)};
    for (AbstractFolioDigitalizacion candidato : folios) {
      // setBuilder must run before getType, since the type depends on what parsing registered.
      candidato.setBuilder();
      if (candidato.getType() != FolioType.ERROR) {
        return candidato;
      }
    }
    // Callers must check for null, which means every type answered ERROR.
    return null;
  }

  /** Interpreta el folio y llena las propiedades del objeto. */
  public abstract void setBuilder();

  /** Valida que no falte un nivel superior a los informados en el folio. */
  public abstract void validateLevel();

  /**
   * Obtiene el tipo del folio.
   *
   * @return ERROR si se registro algun advice.
   */
  public abstract FolioType getType();

  public String getFolio() {
    return folio;
  }

  public void setExpReg(final String expReg) {
    this.expReg = expReg;
  }

  public String getNode() {
    return node;
  }

  public void setNode(final String node) {
    this.node = node;
  }

  public void setApplication(final String application) {
    this.application = application;
  }

  public Integer getDossier() {
    return dossier;
  }

  public void setDossier(final Integer dossier) {
    this.dossier = dossier;
  }

  public Integer getSubdossier() {
    return subdossier;
  }

  public void setSubdossier(final Integer subdossier) {
    this.subdossier = subdossier;
  }

  public Integer getDocument() {
    return document;
  }

  public void setDocument(final Integer document) {
    this.document = document;
  }

  public Integer getPage() {
    return page;
  }

  public void setPage(final Integer page) {
    this.page = page;
  }

  public Integer getVersion() {
    return version;
  }

  public void setVersion(final Integer version) {
    this.version = version;
  }

  public void setExt(final String ext) {
    this.ext = ext;
  }

  /**
   * Returns the folio's own map, not a copy. ConcurrentHashMap rejects null keys and null values
   * with NullPointerException.
   */
  public Map<String, String> getAdvicesDTO() {
    return advicesDTO;
  }

  public boolean isDossier() {
    return dossier != null;
  }

  public boolean isSubDossier() {
    return subdossier != null;
  }

  public boolean isDocument() {
    return document != null;
  }

  public boolean isPage() {
    return page != null;
  }

  public boolean isVersion() {
    return version != null;
  }

  /**
   * Método que nos permite generar un <code>String</code> que representa el folio.
   *
   * @return un <code>String</code> que representa el folio.
   */
  @Override
  public String toString() {
    // The advices are included, so the text shows the errors registered while parsing.
    return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).append("folio", folio)
        .append("expReg", expReg).append("node", node).append("application", application)
        .append("dossier", dossier).append("subdossier", subdossier).append("document", document)
        .append("page", page).append("version", version).append("ext", ext)
        .append("advices", advicesDTO).toString();
  }
}
