/*
 * Builds and looks up sub-dossier records for a dossier. insertSubDossierOrg copies the dossier's
 * fields into a DossierOrg and then into a Structure, loads the structures for that dossier code,
 * and inserts the sub-dossiers, returning the inserted rows. getSubDossPadre then picks the entry
 * in such an array whose name matches the level requested in the input map.
 */
package com.rensatec.athanrest.controller;

import com.rensatec.athanrest.bean.core.Dossier;
import com.rensatec.athanrest.bean.core.DossierOrg;
import com.rensatec.athanrest.bean.core.Structure;
import com.rensatec.athanrest.dao.ContainerDAO;
import com.rensatec.athanrest.dao.DossierDAO;
import com.rensatec.athanrest.dao.StructureDAO;
import com.rensatec.athanrest.utils.Utils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DossierController {
	
	
	//Log4j
	private static Logger log = LogManager.getLogger(DossierController.class);
	private static final String SUBDOSSIERNAME = "SUBDOSSIERNAME";
	
	final DossierDAO dossD = new DossierDAO();
	final ContainerDAO contrD = new ContainerDAO();
	final StructureDAO edocD = new StructureDAO();
	
	
	public DossierOrg[] insertSubDossierOrg(Connection conn, Dossier dossEntity ,Map<String, Object> mapInput) throws SQLException
	{
		DossierOrg dossOrgEntity = new DossierOrg();
		final Structure edoctoEntity = new Structure();
		
		dossOrgEntity = (DossierOrg) Utils.getInstance().fillEntity(dossEntity,dossOrgEntity);
		Structure structure = (Structure) Utils.getInstance().fillEntity(dossOrgEntity,edoctoEntity);
		
		final Structure[] arrayStruc = edocD.getStructure(conn, structure, dossOrgEntity.getCdDossier(), mapInput);
		
		
		
		final DossierOrg[] arrDossOrg = dossD.insertSubDossier(conn, dossOrgEntity, arrayStruc, mapInput);
		
		// A null result is only logged, so callers receive null and must check for it.
		if (arrDossOrg == null) {
			log.error(String.format("ATHAN_IMPL_MATN001(insertSubDossierOrg) - NO se logro insertar SubDossier "));
		}
		return arrDossOrg;
	}
	
	public DossierOrg getSubDossPadre(DossierOrg dossOrgEntity, DossierOrg[] arrDossOrg, Map<String, Object> mapInput)
	{
		String level;
		
		
		// The SUBDOSSIERNAME value is first used as a key in its own right, and String.valueOf
		// turns a missing entry into "null". For example, SUBDOSSIERNAME=CARPETA with
		// CARPETA=Altas gives level Altas, while without a CARPETA key the level is CARPETA.
		if(!String.valueOf(mapInput.get(mapInput.get(SUBDOSSIERNAME))).equals("null")) {
			level = String.valueOf(mapInput.get(mapInput.get(SUBDOSSIERNAME)));
		}else {
			level = String.valueOf(mapInput.get(SUBDOSSIERNAME));
		}
		
		// There is no break, so if several entries share the name, the codes of the last one are
		// copied. With no match, the entity comes back unchanged.
		for(DossierOrg arr : arrDossOrg)
		{
			if(arr.getNbSubDossier().equals(level))
			{
				dossOrgEntity.setCdSubDossier(arr.getCdSubDossier());
				dossOrgEntity.setCdSubDossierPadre(arr.getCdSubDossierPadre());
				dossOrgEntity.setNbSubDossier(arr.getNbSubDossier());
			}
				
		}
		return dossOrgEntity;
	}
	
}
