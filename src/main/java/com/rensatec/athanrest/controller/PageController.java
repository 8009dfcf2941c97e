/*
 * Stores the data values of a page. insertPageData copies the page's fields into a PageData
 * template and keeps only the StPagDato definitions. For each definition whose name is a key of
 * the input map, it builds a value row with fillTablesDatos. Rows are appended to the list held by
 * arrPageData, so any rows already in it are sent as well, and the whole list goes to
 * insertPaginaDato in one call.
 */
package com.rensatec.athanrest.controller;

import com.rensatec.athanrest.bean.core.Definition;
import com.rensatec.athanrest.bean.core.Page;
import com.rensatec.athanrest.bean.core.PageData;
import com.rensatec.athanrest.dao.PageDAO;
import com.rensatec.athanrest.utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class PageController {
	
	//Log4j
	private static Logger log =  LogManager.getLogger(PageController.class);

	final PageDAO pagD= new PageDAO();
	
	public boolean insertPageData (Connection conn, Page pagEntity, Definition[] defEntity, Map<String, Object> mapInput, PageData arrPageData) throws SQLException {

		boolean isOk = false;
		boolean existe = true;
	
		Object valueDef = null;
		Object value = null;
		PageData pagDatoEntity=new PageData();
		List <Object[]> listBatch = arrPageData.getArrPageData();
		
		pagDatoEntity = (PageData) Utils.getInstance().fillEntity(pagEntity, pagDatoEntity);
		List <Object> lista = Utils.getInstance().filterDefinitionData (defEntity, "StPagDato");
		try {

				Iterator<Object> iterator;
				for (iterator = lista.iterator(); iterator.hasNext();) {
				
					Object object = iterator.next();
					// Reflection reads each definition's code and name. Once both getters have
					// been read, the pair is used once and cleared, so the order of
					// getDeclaredMethods does not matter.
					Method methods[] = object.getClass().getDeclaredMethods();
					for (Method m : methods) {
						String mname = m.getName();
						if (mname.equals("getCdDefinicion") || mname.equals("getNbDefinicion")) {						
							if (mname.equalsIgnoreCase("getCdDefinicion")) {
								valueDef = m.invoke(object);
							} else if (mname.equalsIgnoreCase("getNbDefinicion")) {
								value = m.invoke(object);							
							}					
						}
						if (valueDef != null && value != null) {
							// Only names present in mapInput produce a row, with the name used as
							// the map key and the code passed alongside it.
							if (mapInput.containsKey(value)) {
								Object []values = Utils.getInstance().fillTablesDatos(pagDatoEntity,
										mapInput, String.valueOf(value),
										String.valueOf(valueDef));
								listBatch.add(values);
								existe = true;
							}					
							value = null;
							valueDef = null;
						}
					}
					
				}
				// existe starts as true, so the insert runs whenever the loop ends without a
				// reflection exception, even when no new rows were added.
				if (existe) {
					pagD.insertPaginaDato(conn, listBatch);	
					isOk = true;

				}
		}catch (IllegalAccessException e) {			
			log.error("IllegalAccessException " + e);			
		}catch (IllegalArgumentException e) {			
			log.error("IllegalArgumentException " + e);		
		}catch (InvocationTargetException e) {			
			log.error("InvocationTargetException " + e);			
		}catch (SecurityException e) {			
			log.error("SecurityException " + e);			
		}

		return isOk;
	}

}
