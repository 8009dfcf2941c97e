package com.rensatec.athanrest.bean.folio;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/** <B>DESCRIPCIÓN: </B>Clase que permite mapear el objeto Folio de Athan a partir
 *                  de la estructura AplicacionContenedor@X1.X2.X3.X4.X5.extension. */
public class FolioAthan extends AbstractFolioDigitalizacion {

  /** <B>serialVersionUID: </B>Constante que almacena el valor serialVersionUID. */
  private static final long serialVersionUID = 4427281971010597385L;

  /** <B>EXP_REG1: </B>Constante que almacena la expresion regular permite obtener el folioAthan a partir de: AplicacionContenedor@X1.X2.X3.X4.X5.extension
   *                 X1 = Expediente, X2 = Carpeta, X3 = Documento, X4 = Versión, X5 = Página
                     */
  public static final String EXP_REG1 = "([A-Za-z0-9]+)@(\\d+)?([.]\\d+)?([.]\\d+)?([.]\\d+)?([.]\\d+)?([.][a-zA-Z0-9]+)?";

  /** <B>bucket: </B>Propiedad que almacena el valor del Bucket del objeto Athan Archiving. */
  private transient String bucket;

  /** <B>athan: </B>Propiedad que almacena el valor Athan del objeto Athan Archiving. */
  private transient String athan;

  /** <B>container: </B>Propiedad que almacena el id del container del objeto Athan Archiving. */
  private transient String container;

  /** <B>FolioAthan:</B> Constructor del objeto Folio Athan
  *  @param folio String que mapea el folio.
  */
  public FolioAthan(final String folio) {
    super(folio);
  }

  /**
  * {@inheritDoc}
  */
  @Override
  public void setBuilder() {
    // The bucket is fixed for every Athan folio, whether or not the folio matches.
    this.bucket = "athan";
    if (super.getFolio().matches(EXP_REG1)) {
      super.setExpReg(EXP_REG1);
      // Unlike FolioArchiving, the node is the whole trimmed folio rather than a string assembled
      // from the groups.
      super.setNode(StringUtils.trimToEmpty(super.getFolio()));
      final String application = super.getFolio().replaceAll(EXP_REG1, "$1");
      if (application.length() > 0) {
        // The prefix must be exactly four characters, split as two for athan and two for
        // container, e.g. "AB12" gives athan "AB" and container "12". Any other length only
        // records an advice, and parsing of the numeric levels continues.
        if (application.length() == 4) {
          this.athan = application.substring(0, 2);
          this.container = application.substring(2);
          super.setApplication(application);
        }
        else {
          this.getAdvicesDTO().putIfAbsent(
              "MATN01257010",
              String.format(
                  "Folio Athan [%s] inválido, la longitud debe ser de 4 posiciones [Aplicacion+Contenedor]",
                  super.getFolio()));
        }
      }
      final String dossier = super.getFolio().replaceAll(EXP_REG1, "$2");
      if (dossier.length() > 0) {
        // The dossier group has no leading dot, so it is converted whole, without dropping a first
        // character.
        super.setDossier(Integer.valueOf(dossier));
      }
      final String subdossier = super.getFolio().replaceAll(EXP_REG1, "$3");
      if (subdossier.length() > 1) {
        // The remaining groups start with a dot, which is cut off; "@1.0.3" gives subdossier 0 and
        // document 3.
        super.setSubdossier(Integer.valueOf(subdossier.substring(1)));
      }
      final String document = super.getFolio().replaceAll(EXP_REG1, "$4");
      if (document.length() > 1) {
        super.setDocument(Integer.valueOf(document.substring(1)));
      }
      // In this format the fourth number is the version and the fifth is the page, the reverse of
      // the archiving order.
      final String version = super.getFolio().replaceAll(EXP_REG1, "$5");
      if (version.length() > 1) {
        super.setVersion(Integer.valueOf(version.substring(1)));
      }
      final String page = super.getFolio().replaceAll(EXP_REG1, "$6");
      if (page.length() > 1) {
        super.setPage(Integer.valueOf(page.substring(1)));
      }
      // An extension is captured only when it follows all five numbers. Otherwise it fills the
      // first free numeric-looking group, and a non-numeric value there makes the match fail.
      final String ext = super.getFolio().replaceAll(EXP_REG1, "$7");
      if (ext.length() > 1) {
        super.setExt(StringUtils.lowerCase(ext.substring(ext.indexOf('.') + 1)));
      }
      validateLevel();
    }
    else {
      this.getAdvicesDTO().putIfAbsent("MATN01257010",
          String.format("Folio Athan [%s] inválido o sin expresion regular", super.getFolio()));
    }
  }

  /**
  * {@inheritDoc}
  */
  @Override
  public void validateLevel() {
    // As in FolioArchiving, only the highest missing level is reported, and every message uses the
    // same code, so putIfAbsent keeps the first advice recorded. An earlier length advice
    // therefore hides these messages.
    if ((super.isVersion() || super.isPage() || super.isDocument() || super.isSubDossier()) && !super.isDossier()) {
      this.getAdvicesDTO().putIfAbsent(
          "MATN01257010",
          String.format(
              "Folio Athan [%s] inválido, falta identificador de expediente (Ej.AppContainer@1.0.1.1.1)",
              super.getFolio()));
    }
    else if ((super.isVersion() || super.isPage() || super.isDocument()) && !super.isSubDossier()) {
      this.getAdvicesDTO()
      .putIfAbsent(
          "MATN01257010",
          String.format(
              "Folio Athan [%s] inválido, falta identificador de carpeta (Ej.AppContainer@1.0.1.1.1)",
              super.getFolio()));
    }
    else if ((super.isVersion() || super.isPage()) && !super.isDocument()) {
      this.getAdvicesDTO()
      .putIfAbsent(
          "MATN01257010",
          String.format(
              "Folio Athan [%s] inválido, falta identificador de documento (Ej.AppContainer@1.0.1.1.1)",
              super.getFolio()));
    }

  }

  /**
   * Obtienen la propiedad del objeto <code>bucket</code> del tipo <code>String</code>.
   *
   *@return la propiedad <code>bucket</code> del objeto.
   */
  public String getBucket() {
    return this.bucket;
  }

  /**
 * Obtienen la propiedad del objeto <code>bucket</code> del tipo <code>String</code> en mayusculas.
 *
 *@return la propiedad <code>bucket</code> del objeto.
 */
  public String getBucketUpper() {
    return StringUtils.upperCase(this.bucket);
  }

  /**
 * Obtienen la propiedad del objeto <code>bucket</code> del tipo <code>String</code> en minusculas.
 *
 *@return la propiedad <code>bucket</code> del objeto.
 */
  public String getBucketLower() {
    return StringUtils.lowerCase(this.bucket);
  }

  /**
   * Definen la propiedad del objeto <code>bucket</code> del tipo <code>String</code>.
   *
   * @param bucket propiedad <code>bucket</code> del objeto.
   */
  public void setBucket(final String bucket) {
    this.bucket = bucket;
  }

  /**
   * Obtienen la propiedad del objeto <code>athan</code> del tipo <code>String</code>.
   *
   * @return la propiedad <code>athan</code> del objeto.
   */
  public String getAthan() {
    return athan;
  }

  /**
   * Obtienen la propiedad del objeto <code>athan</code> del tipo <code>String</code> en mayusculas.
   *
   * @return la propiedad <code>athanUpper</code> del objeto.
   */
  public String getAthanUpper() {
    return StringUtils.upperCase(this.athan);
  }

  /**
   * Obtienen la propiedad del objeto <code>athan</code> del tipo <code>String</code> en minusculas.
   *
   * @return la propiedad <code>athanLower</code> del objeto.
   */
  public String getAthanLower() {
    return StringUtils.lowerCase(this.athan);
  }

  /**
   * Definen la propiedad del objeto <code>athan</code> del tipo <code>String</code>.
   *
   * @param athan propiedad <code>athan</code> del objeto.
   */
  public void setAthan(final String athan) {
    this.athan = athan;
  }

  /**
   * Obtienen la propiedad del objeto <code>container</code> del tipo <code>String</code>.
   *
   * @return la propiedad <code>container</code> del objeto.
   */
  public String getContainer() {
    return container;
  }

  /**
   * Obtienen la propiedad del objeto <code>container</code> del tipo <code>String</code> en mayusculas.
   *
   * @return la propiedad <code>containerUpper</code> del objeto.
   */
  public String getContainerUpper() {
    return StringUtils.upperCase(this.container);
  }

  /**
   * Obtienen la propiedad del objeto <code>container</code> del tipo <code>String</code> en minusculas.
   *
   * @return la propiedad <code>containerLower</code> del objeto.
   */
  public String getContainerLower() {
    return StringUtils.lowerCase(this.container);
  }

  /**
   * Definen la propiedad del objeto <code>container</code> del tipo <code>String</code>.
   *
   * @param container propiedad <code>container</code> del objeto.
   */
  public void setContainer(final String container) {
    this.container = container;
  }

  /**
   * Obtienen la propiedad <code>type</code> para el folio
   *
   * @return La propiedad <code>type</code> para el folio
   */
  @Override
  public FolioType getType() {
    // A folio is ATHAN only when no advice was recorded; the length check in setBuilder also turns
    // the type into ERROR.
    return this.getAdvicesDTO().isEmpty() ? FolioType.ATHAN : FolioType.ERROR;
  }

  /**
   * Método que nos permite generar un <code>String</code> que representa el objeto <code>FolioAthan</code>.
   *
   * @return un <code>String</code> que representa el objeto <code>FolioAthan</code>.
   */
  @Override
  public String toString() {
    return super
        .toString()
        .concat(
            new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).append("bucket", this.bucket)
            .append("athan", this.athan)
            .append("container", this.container).toString());
  }

}
