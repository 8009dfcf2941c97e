/*
 * Inserts one structure row per sub-dossier name. The comma-separated SUBDOSSIERNAME list is
 * split, and a single Structure carrying the athan code, container, process id and process name is
 * refilled for each name. Each refill is turned into a row, and all rows go to
 * StructureDAO.insertStructure in one call.
 */
package com.rensatec.athanrest.controller;

import com.rensatec.athanrest.bean.core.Definition;
import com.rensatec.athanrest.bean.core.Structure;
import com.rensatec.athanrest.dao.StructureDAO;
import com.rensatec.athanrest.utils.Utils;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class StructureController {

	// Log4j
    private static Logger log = LogManager.getLogger(StructureController.class);
	private static final String SUBDOSSIERNAME = "SUBDOSSIERNAME";
	StructureDAO eDoc = new StructureDAO();
	
	
	public int[] insertStructure(Connection conn, String cdAthan,String cdContenedor,Map<String, Object> mapInput, Definition[] defEntity ) throws SQLException
	{		
		if (log.isDebugEnabled()) {
			log.debug(String.format("---------    InsertEstrucDocto   --------- "));
			log.debug(String.format("CDATHAN--------- %s",cdAthan));
			log.debug(String.format("CDCONTENDEDOR--------- %s" , cdContenedor));
		}
		
		String nbSubdossier = String.valueOf(mapInput.get(SUBDOSSIERNAME));
		List<Object[]> listDatos = new ArrayList<>();
		
		// A missing SUBDOSSIERNAME becomes the text "null", which splits into a single element.
		String []arrNbSubdossier = nbSubdossier.split(",");
		final Structure structure=new Structure();
		
		structure.setCdAthan(cdAthan);
		structure.setCdContenedor(cdContenedor);
		// ID_PROCESO and NB_PROCESO must be present, because a missing key throws
		// NullPointerException on toString.
		structure.setNbOrigen(mapInput.get("ID_PROCESO").toString());
		
		
		structure.setNbEstrucDocto(mapInput.get("NB_PROCESO").toString());
		System.out.println(mapInput.get("NB_PROCESO")+"-------------------------------}}}}");
		
		for (int i=0;i< arrNbSubdossier.length;i++ )
		{		
			Utils.getInstance().fillInfoStructure (arrNbSubdossier[i], structure);
			structure.setFhAlta(new Timestamp(System.currentTimeMillis()));
			// Position follows list order, so "A,B,C" gives positions 0, 1 and 2. Each row is
			// marked 'N' and stamped with the current time.
			structure.setNuPosicion(i);
			structure.setStDefinicion('N');
			
			listDatos.add(eDoc.ObjectStructDocto(structure));
		}
		if (log.isDebugEnabled()) {
			log.debug(String.format("TAMAÑO DE LISTA ---------- %s",listDatos.size()));	
		}
		return eDoc.insertStructure(conn, listDatos, cdAthan, cdContenedor,structure.getNbOrigen(), defEntity);		

	}
	
}
