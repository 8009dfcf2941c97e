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
	
	
	public int[] insertStructure(Connection conn, String cdAthan,String cdContenedor,Map<String, Object> mapInput, Definition[] defEntit ) throws SQLException
	{		
		if (log.isDebugEnabled()) {
			log.debug(String.format("---------    InsertEstrucDocto   --------- "));
			log.debug(String.format("CDATHAN--------- %s",cdAthan));
			log.debug(String.format("CDCONTENDEDOR--------- %s" , cdContenedor));
		}
		
		String nbSubdossier = String.valueOf(mapInput.get(SUBDOSSIERNAME));
		List<Object[]> listDatos = new ArrayList<>();
		
		// The input holds comma-separated subdossier names, one structure row per name; a missing
		// entry becomes the text "null" and yields one row.
		String []EstnbSubdossier = nbSubdossier.split(",");
		final Structure ed=new Structure();
		
		ed.setCdAthan(cdAthan);
		ed.setCdContenedor(cdContenedor);
		// ID_PROCESO and NB_PROCESO must be present, or toString throws NullPointerException.
		ed.setNbOrigen(mapInput.get("ID_PROCESO").toString());
		
		
		ed.setNbEstrucDocto(mapInput.get("NB_PROCESO").toString());
		System.out.println(mapInput.get("NB_PROCESO")+"-------------------------------}}}}");
		
		for (int i=0;i< EstnbSubdossier.length;i++ )
		{		
			// The same Structure is refilled on every pass, so each row must be built by
			// ObjectStructDocto before the next name overwrites it.
			Utils.getInstance().fillInfoStructure (EstnbSubdossier[i], ed);
			ed.setFhAlta(new Timestamp(System.currentTimeMillis()));
			// Position is the index within the comma list, starting at 0.
			ed.setNuPosicion(i);
			ed.setStDefinicion('N');
			
			listDatos.add(eDoc.ObjectStructDocto(ed));
		}
		if (log.isDebugEnabled()) {
			log.debug(String.format("TAMAÑO DE LISTA ---------- %s",listDatos.size()));	
		}
		return eDoc.insertStructure(conn, listDatos, cdAthan, cdContenedor,ed.getNbOrigen(), defEntit);		

	}
	
}
