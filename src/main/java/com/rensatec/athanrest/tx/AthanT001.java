package com.rensatec.athanrest.tx;

/**
 * Transacci√≥n que almacena documentos binarios y metas en plataforma documental plathan.
 */
public interface AthanT001 {

  /**
   * Servicio Rest
   *
   * @param payload carga util para el servicio.
   * @return objeto que contenga el foliado de al transaccion.
   */
  public String execute(String payload);

}
