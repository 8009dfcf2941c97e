package com.rensatec.athanrest.bean.folio;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/** <B>DESCRIPCIÓN: </B>Clase que permite mapear el objeto Folio de Athan Archiving a partir
 *                  de las posibles estructuras de folio que se pueden generar con la utilizacion
 *                  de la plataforma. */
public class FolioArchiving extends AbstractFolioDigitalizacion {

  /** <B>serialVersionUID: </B>Constante que almacena el valor serialVersionUID. */
  private static final long serialVersionUID = 4427281971010597385L;

  /** <B>EXP_REG1: </B>Constante que almacena la expresion regular permite obtener el folioArchiving a partir de: Bucket@Nombre_Gaveta_G1C0D1P1V1.extension
   *                 se toma como ejemplo de conexion de archiving la exp. reg. no de mi Folio, pero es un mapeo general para la plataforma archiving.
                     C = Caja(Carpeta)
                     D = Documento(Folder)
                     P = Página(Pagina)
                     V = Versión(Version)
                     */
  public static final String EXP_REG1 = "([A-Za-z-]+)@([A-Za-z_]+)_([Gg]\\d+)?([Cc]\\d+)?([Dd]\\d+)?([Pp]\\d+)?([Vv]\\d+)?([.][a-zA-Z0-9]+)?";

  /** <B>EXP_REG2: </B>Constante que almacena la expresion regular permite obtener el folioDigitalizacion a partir de: Bucket@G1C0D1P1V1.extension
   *                 se toma como ejemplo de conexion de archiving la exp. reg. no de mi Folio, pero es un mapeo general para la plataforma archiving.
                     C = Caja(Carpeta)
                     D = Documento(Folder)
                     P = Página(Pagina)
                     V = Versión(Version)*/
  public static final String EXP_REG2 = "([A-Za-z-]+)@([Gg]\\d+)?([Cc]\\d+)?([Dd]\\d+)?([Pp]\\d+)?([Vv]\\d+)?([.][a-zA-Z0-9]+)?";

  /** <B>EXP_REG3: </B>Constante que almacena la expresion regular permite obtener el folioMesa de Archiving a partir de: Bucket@Folio.extension*/
  public static final String EXP_REG3 = "([A-Za-z-]+)@([A-Za-z0-9_]+)?([.][a-zA-Z0-9]+)?";

  /** <B>bucket: </B>Propiedad que almacena el valor del Bucket del objeto Athan Archiving. */
  private transient String bucket;

  /** <B>FolioArchiving:</B> Constructor del objeto Folio Archiving
  *  @param folio String que mapea el folio.
  */
  public FolioArchiving(final String folio) {
    super(folio);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setBuilder() {
    // Patterns are tried from the most specific to the most general; EXP_REG3 also accepts many
    // folios that EXP_REG1 or EXP_REG2 accept, so reordering the branches would change which
    // groups get extracted.
    if (super.getFolio().matches(EXP_REG1)) {
      super.setExpReg(EXP_REG1);
      // replaceAll with the whole pattern and a single group reference yields just that group,
      // because matches() above already proved the entire folio fits; an unmatched optional group
      // yields an empty string.
      final String bucketName = super.getFolio().replaceAll(EXP_REG1, "$1");
      if (bucketName.length() > 0) {
        this.bucket = bucketName;
      }
      final String application = super.getFolio().replaceAll(EXP_REG1, "$2");
      if (application.length() > 0) {
        super.setNode(String.format("%s_", application));
        super.setApplication(application);
      }
      final String dossier = super.getFolio().replaceAll(EXP_REG1, "$3");
      // Length above one skips empty groups; a group such as "G12" keeps its letter in the node
      // and drops it for the number, giving dossier 12. A digit run too long for an int makes
      // Integer.valueOf throw NumberFormatException.
      if (dossier.length() > 1) {
        // trimToEmpty keeps a null node from turning into the text "null" when the application was
        // not captured.
        super.setNode(String.format("%s%s", StringUtils.trimToEmpty(super.getNode()), dossier));
        super.setDossier(Integer.valueOf(dossier.substring(1)));
      }
      final String subDossier = super.getFolio().replaceAll(EXP_REG1, "$4");
      if (subDossier.length() > 1) {
        super.setNode(String.format("%s%s", StringUtils.trimToEmpty(super.getNode()), subDossier));
        super.setSubdossier(Integer.valueOf(subDossier.substring(1)));
      }
      final String document = super.getFolio().replaceAll(EXP_REG1, "$5");
      if (document.length() > 1) {
        super.setNode(String.format("%s%s", StringUtils.trimToEmpty(super.getNode()), document));
        super.setDocument(Integer.valueOf(document.substring(1)));
      }
      final String page = super.getFolio().replaceAll(EXP_REG1, "$6");
      if (page.length() > 1) {
        super.setNode(String.format("%s%s", StringUtils.trimToEmpty(super.getNode()), page));
        super.setPage(Integer.valueOf(page.substring(1)));
      }
      final String version = super.getFolio().replaceAll(EXP_REG1, "$7");
      if (version.length() > 1) {
        super.setNode(String.format("%s%s", StringUtils.trimToEmpty(super.getNode()), version));
        super.setVersion(Integer.valueOf(version.substring(1)));
      }
      final String ext = super.getFolio().replaceAll(EXP_REG1, "$8");
      if (ext.length() > 1) {
        super.setNode(String.format("%s%s", StringUtils.trimToEmpty(super.getNode()), ext));
        // Only the text after the dot is stored, lowercased, so ".PDF" becomes "pdf" while the
        // node keeps the original ".PDF".
        super.setExt(StringUtils.lowerCase(ext.substring(ext.indexOf('.') + 1)));
      }
      // Runs only for the structured patterns; a plain EXP_REG3 key has no hierarchy to check.
      validateLevel();
    }
    else if (super.getFolio().matches(EXP_REG2)) {
      super.setExpReg(EXP_REG2);
      final String bucketNameA = super.getFolio().replaceAll(EXP_REG2, "$1");
      if (bucketNameA.length() > 0) {
        this.bucket = bucketNameA;
      }
      final String dossierA = super.getFolio().replaceAll(EXP_REG2, "$2");
      if (dossierA.length() > 1) {
        super.setNode(dossierA);
        super.setDossier(Integer.valueOf(dossierA.substring(1)));
      }
      final String subDossierA = super.getFolio().replaceAll(EXP_REG2, "$3");
      if (subDossierA.length() > 1) {
        super.setNode(String.format("%s%s", StringUtils.trimToEmpty(super.getNode()), subDossierA));
        super.setSubdossier(Integer.valueOf(subDossierA.substring(1)));
      }
      final String documentA = super.getFolio().replaceAll(EXP_REG2, "$4");
      if (documentA.length() > 1) {
        super.setNode(String.format("%s%s", StringUtils.trimToEmpty(super.getNode()), documentA));
        super.setDocument(Integer.valueOf(documentA.substring(1)));
      }
      final String pageA = super.getFolio().replaceAll(EXP_REG2, "$5");
      if (pageA.length() > 1) {
        super.setNode(String.format("%s%s", StringUtils.trimToEmpty(super.getNode()), pageA));
        super.setPage(Integer.valueOf(pageA.substring(1)));
      }
      final String versionA = super.getFolio().replaceAll(EXP_REG2, "$6");
      if (versionA.length() > 1) {
        super.setNode(String.format("%s%s", StringUtils.trimToEmpty(super.getNode()), versionA));
        super.setVersion(Integer.valueOf(versionA.substring(1)));
      }
      final String extA = super.getFolio().replaceAll(EXP_REG2, "$7");
      if (extA.length() > 1) {
        super.setNode(String.format("%s%s", StringUtils.trimToEmpty(super.getNode()), extA));
        super.setExt(StringUtils.lowerCase(extA.substring(extA.indexOf('.') + 1)));
      }
      validateLevel();
    }
    else if (super.getFolio().matches(EXP_REG3)) {
      super.setExpReg(EXP_REG3);
      final String bucketNameA = super.getFolio().replaceAll(EXP_REG3, "$1");
      if (bucketNameA.length() > 0) {
        this.bucket = bucketNameA;
      }
      // The whole key after the '@' becomes the node unchanged, and no numeric level is set, so
      // validateLevel is not called.
      final String s3Key = getFolio().replaceAll(EXP_REG3, "$2");
      if (s3Key.length() > 0) {
        super.setNode(s3Key);
      }
      final String ext = super.getFolio().replaceAll(EXP_REG3, "$3");
      if (ext.length() > 1) {
        super.setNode(String.format("%s%s", StringUtils.trimToEmpty(super.getNode()), ext));
        super.setExt(StringUtils.lowerCase(ext.substring(ext.indexOf('.') + 1)));
      }
    }
    else {
      // putIfAbsent keeps the first message stored under this code, so a later advice with the
      // same code does not replace it.
      this.getAdvicesDTO().putIfAbsent("MATN01257010",
          String.format("Folio Archiving [%s] inválido o sin expresion regular", super.getFolio()));
    }
  }

  /**
  * {@inheritDoc}
  */
  @Override
  public void validateLevel() {
    // Checks run from the top level down and only the first missing level is reported, e.g.
    // "Bkt@Gaveta_D1P1" reports the missing dossier, not the missing subdossier.
    if ((super.isVersion() || super.isPage() || super.isDocument() || super.isSubDossier()) && !super.isDossier()) {
      this.getAdvicesDTO().putIfAbsent(
          "MATN01257010",
          String.format(
              "Folio Archiving [%s] inválido, falta identificador de expediente (Ej.Bucket@Gaveta_G1C0D1P1V1)",
              super.getFolio()));
    }
    else if ((super.isVersion() || super.isPage() || super.isDocument()) && !super.isSubDossier()) {
      this.getAdvicesDTO()
      .putIfAbsent(
          "MATN01257010",
          String.format(
              "Folio Archiving [%s] inválido, falta identificador de carpeta (Ej.Bucket@Gaveta_G1C0D1P1V1)",
              super.getFolio()));
    }
    else if ((super.isVersion() || super.isPage()) && !super.isDocument()) {
      this.getAdvicesDTO()
      .putIfAbsent(
          "MATN01257010",
          String.format(
              "Folio Archiving [%s] inválido, falta identificador de documento (Ej.Bucket@Gaveta_G1C0D1P1V1)",
              super.getFolio()));
    }
  }

  /**
   * Obtiene la propiedad del objeto <code>bucket</code> del tipo <code>String</code>.
   *
   *@return la propiedad <code>bucket</code> del objeto.
   */
  public String getBucket() {
    return this.bucket;
  }

  /**
   * Obtiene la propiedad del objeto <code>bucket</code> del tipo <code>String</code> en mayusculas.
   *
   *@return la propiedad <code>bucket</code> del objeto.
   */
  public String getBucketUpper() {
    return StringUtils.upperCase(this.bucket);
  }

  /**
   * Obtiene la propiedad del objeto <code>bucket</code> del tipo <code>String</code> en minusculas.
   *
   *@return la propiedad <code>bucket</code> del objeto.
   */
  public String getBucketLower() {
    return StringUtils.lowerCase(this.bucket);
  }

  /**
   * Define la propiedad del objeto <code>bucket</code> del tipo <code>String</code>.
   *
   * @param bucket propiedad <code>bucket</code> del objeto.
   */
  public void setBucket(final String bucket) {
    this.bucket = bucket;
  }

  /**
   * Obtienen la propiedad <code>type</code> para el folio
   *
   * @return La propiedad <code>type</code> para el folio
   */
  @Override
  public FolioType getType() {
    // The type depends only on whether any advice was recorded, so setBuilder must run first for
    // an invalid folio to be reported as ERROR.
    return this.getAdvicesDTO().isEmpty() ? FolioType.ARCHIVING : FolioType.ERROR;
  }

  /**
   * Método que nos permite generar un <code>String</code> que representa el objeto <code>FolioArchiving</code>.
   *
   * @return un <code>String</code> que representa el objeto <code>FolioArchiving</code>.
   */
  @Override
  public String toString() {
    return super.toString().concat(new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
        .append("bucket", bucket).toString());
  }

}
