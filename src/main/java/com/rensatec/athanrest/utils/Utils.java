/*
 * Reflection-based helpers that move values between the core beans, input maps, row arrays and
 * JSON. Getters are found with getDeclaredMethods, so only methods declared on a bean's own class
 * are seen. In the filtering and map helpers, a null or Integer -1 value counts as absent.
 * fillTablesDatos builds row arrays whose column positions getArrayData later reads back, using
 * getNbDefinition to turn each definition code into its name. The reflective methods log
 * reflection failures and return the partial result; other exceptions propagate to the caller.
 */
package com.rensatec.athanrest.utils;

import com.rensatec.athanrest.bean.core.Container;
import com.rensatec.athanrest.bean.core.Definition;
import com.rensatec.athanrest.bean.core.Document;
import com.rensatec.athanrest.bean.core.DocumentData;
import com.rensatec.athanrest.bean.core.Dossier;
import com.rensatec.athanrest.bean.core.DossierData;
import com.rensatec.athanrest.bean.core.DossierOrg;
import com.rensatec.athanrest.bean.core.Page;
import com.rensatec.athanrest.bean.core.PageData;
import com.rensatec.athanrest.bean.core.Structure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONArray;

/**
 * Holds no instance state, so the instance from getInstance and any instance made with new behave
 * the same.
 */
public class Utils {

	/**
	 * Shared by all instances for the error messages of the reflective methods.
	 */
	private static Logger log = LogManager.getLogger(Utils.class);
	/**
	 * Set lazily by getInstance and null until its first call.
	 */
	private static Utils util = null;

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static Utils getInstance() {

		if (util == null) {
			util = new Utils();
		}
		return util;
	}

	/**
	 * Joins with "|" the input values of every definition whose getters matching the filter hold a value.
	 */
	@SuppressWarnings("unchecked")
	public String filterDefinition(Definition[] defEntity, Map<String, Object> mapInput, String filter) {
		// Each hit is appended with a trailing "|", so hits "A" and "B" give "A|B|", which the
		// final substring trims to "A|B".
		StringBuffer filterReturn = new StringBuffer();
		Method[] methods;
		try {
			for (Definition def : defEntity) {
				// Declared methods come in no fixed order, and a definition is appended once per
				// matching getter, so one definition can contribute several entries.
				methods = def.getClass().getDeclaredMethods();
				for (Method m : methods) {
					if (m.getName().startsWith("get") && m.getName().contains(filter)
							&& !m.getName().startsWith("getClass") && !m.getName().startsWith("getMapParameters")) {
						Object value = m.invoke(def);
						// equals(-1) compares against an Integer, so only an Integer -1 counts as
						// unset. A definition name missing from mapInput is formatted as the text
						// "null".
						if (value != null && !value.equals(-1)) {
							filterReturn.append(String.format("%s|", mapInput.get(def.getNbDefinicion())));
						}
					}
				}
			}
		} catch (IllegalAccessException e) {
			// On a reflection failure the loops stop, and whatever was appended before it is still
			// returned, trimmed below.
			log.error(String.format(
					"ATHAN_UTILS_MATN001(filterDefinicion) - Error al Filtrar Definicion"));
		} catch (IllegalArgumentException e) {
			log.error(String.format(
					"ATHAN_UTILS_MATN001(filterDefinicion) - Error al Filtrar Definicion"));
		} catch (InvocationTargetException e) {
			log.error(String.format(
					"ATHAN_UTILS_MATN001(filterDefinicion) - Error al Filtrar Definicion"));
		}
		// An empty buffer has no separator to drop, and substring(0, -1) would throw.
		if (filterReturn.length() == 0) {
			return "";
		}
		return filterReturn.substring(0, (filterReturn.length() - 1));

	}

	/**
	 * Copies the key fields from one entity to another by matching getter names.
	 */
	@SuppressWarnings("unchecked")
	public Object fillEntity(Object from, Object to) {
		// Every getter name found on both classes is invoked, but only the key fields listed below
		// for the target's type are written; other matches are read and ignored. The instanceof
		// chain takes the first type that matches.
		Method[] methodsFrom = from.getClass().getDeclaredMethods();
		Method[] methodsTo = to.getClass().getDeclaredMethods();
		try {
			for (Method mF : methodsFrom) {
				for (Method mT : methodsTo) {
					if (mF.getName().startsWith("get") && !mF.getName().startsWith("getClass")
							&& mF.getName().equals(mT.getName())) {
						// Each value is turned into text with String.valueOf and then parsed. A
						// null source therefore gives "null": String setters receive that text,
						// while the Long, Integer and Timestamp conversions throw exceptions that
						// the catches below do not handle.
						Object valueFrom = mF.invoke(from);
						if (to instanceof Container) {
							if (mF.getName().substring(3).equals("CdAthan")) {
								((Container) to).setCdAthan((String.valueOf(valueFrom)));
							}
						} else if (to instanceof Definition) {
							if (mF.getName().substring(3).equals("CdAthan")) {
								((Definition) to).setCdAthan((String.valueOf(valueFrom)));
							} else if (mF.getName().substring(3).equals("CdContenedor")) {
								((Definition) to).setCdContenedor((String.valueOf(valueFrom)));
							}
						} else if (to instanceof Structure) {
							// Timestamp.valueOf needs text shaped like yyyy-mm-dd hh:mm:ss[.f...],
							// which is the form a source Timestamp's toString produces.
							if (mF.getName().substring(3).equals("CdAthan")) {
								((Structure) to).setCdAthan((String.valueOf(valueFrom)));
							} else if (mF.getName().substring(3).equals("CdContenedor")) {
								((Structure) to).setCdContenedor((String.valueOf(valueFrom)));
							} else if (mF.getName().substring(3).equals("FhAlta")) {
								((Structure) to).setFhAlta(Timestamp.valueOf(String.valueOf(valueFrom)));
							}
						} else if (to instanceof Dossier) {
							if (mF.getName().substring(3).equals("CdAthan")) {
								((Dossier) to).setCdAthan((String.valueOf(valueFrom)));
							} else if (mF.getName().substring(3).equals("CdContenedor")) {
								((Dossier) to).setCdContenedor((String.valueOf(valueFrom)));
							}

						} else if (to instanceof DossierOrg) {
							// StActivo keeps only the first character of the source text, so a
							// source "A" sets 'A'.
							if (mF.getName().substring(3).equals("CdAthan")) {
								((DossierOrg) to).setCdAthan((String.valueOf(valueFrom)));
							} else if (mF.getName().substring(3).equals("CdContenedor")) {
								((DossierOrg) to).setCdContenedor((String.valueOf(valueFrom)));
							} else if (mF.getName().substring(3).equals("CdDossier")) {
								((DossierOrg) to).setCdDossier(Long.valueOf((String.valueOf(valueFrom))));
							} else if (mF.getName().substring(3).equals("CdSubDossier")) {
								((DossierOrg) to).setCdSubDossier(Integer.valueOf((String.valueOf(valueFrom))));
							} else if (mF.getName().substring(3).equals("StActivo")) {
								((DossierOrg) to).setStActivo((String.valueOf(valueFrom)).charAt(0));
							} else if (mF.getName().substring(3).equals("FhAlta")) {
								((DossierOrg) to).setFhAlta(Timestamp.valueOf(String.valueOf(valueFrom)));
							}

						} else if (to instanceof DossierData) {
							if (mF.getName().substring(3).equals("CdAthan")) {
								((DossierData) to).setCdAthan((String.valueOf(valueFrom)));
							} else if (mF.getName().substring(3).equals("CdContenedor")) {
								((DossierData) to).setCdContenedor((String.valueOf(valueFrom)));
							} else if (mF.getName().substring(3).equals("CdDossier")) {
								((DossierData) to).setCdDossier(Long.valueOf((String.valueOf(valueFrom))));
							} else if (mF.getName().substring(3).equals("CdSubDossier")) {
								((DossierData) to).setCdSubDossier(Integer.valueOf((String.valueOf(valueFrom))));
							} else if (mF.getName().substring(3).equals("CdSubDossier")) {
								((DossierData) to).setCdSubDossier(Integer.valueOf((String.valueOf(valueFrom))));
							}
						} else if (to instanceof Document) {
							if (mF.getName().substring(3).equals("CdAthan")) {
								((Document) to).setCdAthan((String.valueOf(valueFrom)));
							} else if (mF.getName().substring(3).equals("CdContenedor")) {
								((Document) to).setCdContenedor((String.valueOf(valueFrom)));
							} else if (mF.getName().substring(3).equals("CdDossier")) {
								((Document) to).setCdDossier(Long.valueOf((String.valueOf(valueFrom))));
							} else if (mF.getName().substring(3).equals("CdSubDossier")) {
								((Document) to).setCdSubDossier(Integer.valueOf((String.valueOf(valueFrom))));
							} else if (mF.getName().substring(3).equals("StActivo")) {
								((Document) to).setStActivo((String.valueOf(valueFrom)).charAt(0));
							} else if (mF.getName().substring(3).equals("FhAlta")) {
								((Document) to).setFhAlta(Timestamp.valueOf(String.valueOf(valueFrom)));
							}

						} else if (to instanceof DocumentData) {
							if (mF.getName().substring(3).equals("CdAthan")) {
								((DocumentData) to).setCdAthan((String.valueOf(valueFrom)));
							} else if (mF.getName().substring(3).equals("CdContenedor")) {
								((DocumentData) to).setCdContenedor((String.valueOf(valueFrom)));
							} else if (mF.getName().substring(3).equals("CdDossier")) {
								((DocumentData) to).setCdDossier(Long.valueOf((String.valueOf(valueFrom))));
							} else if (mF.getName().substring(3).equals("CdSubDossier")) {
								((DocumentData) to).setCdSubDossier(Integer.valueOf((String.valueOf(valueFrom))));
							} else if (mF.getName().substring(3).equals("CdDocumento")) {
								((DocumentData) to).setCdDocumento(Integer.valueOf((String.valueOf(valueFrom))));
							} else if (mF.getName().substring(3).equals("CdVersion")) {
								((DocumentData) to).setCdVersion(Integer.valueOf((String.valueOf(valueFrom))));
							}
						} else if (to instanceof Page) {
							if (mF.getName().substring(3).equals("CdAthan")) {
								((Page) to).setCdAthan((String.valueOf(valueFrom)));
							} else if (mF.getName().substring(3).equals("CdContenedor")) {
								((Page) to).setCdContenedor((String.valueOf(valueFrom)));
							} else if (mF.getName().substring(3).equals("CdDossier")) {
								((Page) to).setCdDossier(Long.valueOf((String.valueOf(valueFrom))));
							} else if (mF.getName().substring(3).equals("CdSubDossier")) {
								((Page) to).setCdSubDossier(Integer.valueOf((String.valueOf(valueFrom))));
							} else if (mF.getName().substring(3).equals("CdDocumento")) {
								((Page) to).setCdDocumento(Integer.valueOf((String.valueOf(valueFrom))));
							} else if (mF.getName().substring(3).equals("CdVersion")) {
								((Page) to).setCdVersion(Integer.valueOf((String.valueOf(valueFrom))));
							} else if (mF.getName().substring(3).equals("StActivo")) {
								((Page) to).setStActivo((String.valueOf(valueFrom)).charAt(0));
							} else if (mF.getName().substring(3).equals("FhAlta")) {
								((Page) to).setFhAlta(Timestamp.valueOf(String.valueOf(valueFrom)));
							}
						} else if (to instanceof PageData) {
							// PageData also takes CdPagina. This extra key field is why its row
							// arrays in fillTablesDatos carry one more column than DocumentData's.
							if (mF.getName().substring(3).equals("CdAthan")) {
								((PageData) to).setCdAthan((String.valueOf(valueFrom)));
							} else if (mF.getName().substring(3).equals("CdContenedor")) {
								((PageData) to).setCdContenedor((String.valueOf(valueFrom)));
							} else if (mF.getName().substring(3).equals("CdDossier")) {
								((PageData) to).setCdDossier(Long.valueOf((String.valueOf(valueFrom))));
							} else if (mF.getName().substring(3).equals("CdSubDossier")) {
								((PageData) to).setCdSubDossier(Integer.valueOf((String.valueOf(valueFrom))));
							} else if (mF.getName().substring(3).equals("CdDocumento")) {
								((PageData) to).setCdDocumento(Integer.valueOf((String.valueOf(valueFrom))));
							} else if (mF.getName().substring(3).equals("CdVersion")) {
								((PageData) to).setCdVersion(Integer.valueOf((String.valueOf(valueFrom))));
							} else if (mF.getName().substring(3).equals("CdPagina")) {
								((PageData) to).setCdPagina(Integer.valueOf((String.valueOf(valueFrom))));
							}
						}

					}

				}
			}
		} catch (IllegalAccessException e) {
			// After a caught failure, the target is still returned with whatever fields were set
			// before it.
			log.error(String.format(
					"ATHAN_UTILS_MATN001(fillEntity) - Error al llenar valores: [%s]", e));
		} catch (IllegalArgumentException e) {
			log.error(String.format(
					"ATHAN_UTILS_MATN001(fillEntity) - Error al llenar valores: [%s]", e));
		} catch (InvocationTargetException e) {
			log.error(String.format(
					"ATHAN_UTILS_MATN001(fillEntity) - Error al llenar valores: [%s]", e));
		}
		// Returns the same object passed as to, changed in place.
		return to;
	}

	/**
	 * Applies the same getter test as filterDefinition but collects the definitions themselves. A
	 * definition is added once per matching getter, so the list can hold duplicates. A reflection
	 * failure returns the list built so far.
	 */
	@SuppressWarnings("unchecked")
	public List<Object> filterDefinitionData(Definition[] defEntity, String filter) {
		Method[] methods;
		List<Object> lista = new ArrayList<Object>();
		try {
			for (Definition def : defEntity) {
				methods = def.getClass().getDeclaredMethods();
				for (Method m : methods) {
					if (m.getName().startsWith("get") && m.getName().contains(filter)
							&& !m.getName().startsWith("getClass") && !m.getName().startsWith("getMapParameters")) {
						Object value = m.invoke(def);
						if (value != null && !value.equals(-1)) {
							lista.add(def);
						}
					}
				}
			}
		} catch (IllegalAccessException e) {
			log.error(String.format(
					"ATHAN_UTILS_MATN001(filterDefinicionDato) - Error al filtrar Definicion Dato: [%s]", e));
		} catch (IllegalArgumentException e) {
			log.error(String.format(
					"ATHAN_UTILS_MATN001(filterDefinicionDato) - Error al filtrar Definicion Dato: [%s]", e));
		} catch (InvocationTargetException e) {
			log.error(String.format(
					"ATHAN_UTILS_MATN001(filterDefinicionDato) - Error al filtrar Definicion Dato: [%s]", e));
		}

		return lista;

	}

	/**
	 * Sets the definition code and input value on a data entity, then returns its key fields
	 * followed by those two as one row array. Returns null when mapInput lacks valueDato or the
	 * entity is none of the three data types.
	 */
	public Object[] fillTablesDatos(Object entity, Map<String, Object> mapInput, String valueDato,
			String cdDefinicion) {
		Object[] values = null;
		if (mapInput.containsKey(valueDato) && valueDato != null && !valueDato.equals(-1)) {

			// The entity is changed in place: its definition code and value are set before the
			// array is read back from it. cdDefinicion must be numeric, or Integer.valueOf throws
			// NumberFormatException. The map value must be a String, or the cast throws
			// ClassCastException.
			if (entity instanceof DossierData) {
				((DossierData) entity).setCdDefinicion(Integer.valueOf(cdDefinicion));
				((DossierData) entity).setTxValor((String) (mapInput.get(valueDato)));
				// Six columns, with the definition code at index 4 and the value at 5, the
				// positions getArrayData reads for DossierData.
				values = new Object[] { ((DossierData) entity).getCdAthan(),
						((DossierData) entity).getCdContenedor(), ((DossierData) entity).getCdDossier(),
						((DossierData) entity).getCdSubDossier(), ((DossierData) entity).getCdDefinicion(),
						((DossierData) entity).getTxValor() };

			} else if (entity instanceof DocumentData) {
				((DocumentData) entity).setCdDefinicion(Integer.valueOf(cdDefinicion));
				((DocumentData) entity).setTxValor((String) (mapInput.get(valueDato)));
				// Eight columns, adding CdDocumento and CdVersion, so the definition code and
				// value sit at 6 and 7.
				values = new Object[] { ((DocumentData) entity).getCdAthan(), ((DocumentData) entity).getCdContenedor(),
						((DocumentData) entity).getCdDossier(), ((DocumentData) entity).getCdSubDossier(),
						((DocumentData) entity).getCdDocumento(), ((DocumentData) entity).getCdVersion(),
						((DocumentData) entity).getCdDefinicion(), ((DocumentData) entity).getTxValor() };

			} else if (entity instanceof PageData) {
				((PageData) entity).setCdDefinicion(Integer.valueOf(cdDefinicion));
				((PageData) entity).setTxValor((String) (mapInput.get(valueDato)));
				// Nine columns, adding CdPagina, so the definition code and value sit at 7 and 8.
				values = new Object[] { ((PageData) entity).getCdAthan(), ((PageData) entity).getCdContenedor(),
						((PageData) entity).getCdDossier(), ((PageData) entity).getCdSubDossier(),
						((PageData) entity).getCdDocumento(), ((PageData) entity).getCdVersion(),
						((PageData) entity).getCdPagina(), ((PageData) entity).getCdDefinicion(),
						((PageData) entity).getTxValor() };
			}

		}
		return values;
	}

	/**
	 * Keys are getter names without "get", so getCdAthan becomes "CdAthan". Null and Integer -1
	 * values are left out.
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> convertObjectToMap(Object obj) {
		Method[] methods = obj.getClass().getDeclaredMethods();
		Map<String, Object> map = new HashMap<String, Object>();

		try {
			for (Method m : methods) {
				if (m.getName().startsWith("get") && !m.getName().startsWith("getClass")
						&& !m.getName().startsWith("getMapParameters")) {
					Object value = m.invoke(obj);
					if (value != null && !value.equals(-1)) {
						// StActivo is stored as text, so a char 'A' becomes the String "A"; every
						// other value keeps its own type.
						if(m.getName().substring(3).equalsIgnoreCase("StActivo")){
							map.put(m.getName().substring(3), String.valueOf(value));
						}else{
							map.put(m.getName().substring(3), value);
						}	
					}
				}
			}

		} catch (IllegalAccessException e) {
			// A reflection failure returns the entries gathered before it.
			log.error(String.format(
					"ATHAN_UTILS_MATN001(convertObjectToMap) - Error al convertir Map: [%s]", e));
		} catch (IllegalArgumentException e) {
			log.error(String.format(
					"ATHAN_UTILS_MATN001(convertObjectToMap) - Error al convertir Map: [%s]", e));
		} catch (InvocationTargetException e) {
			log.error(String.format(
					"ATHAN_UTILS_MATN001(convertObjectToMap) - Error al convertir Map: [%s]", e));
		}
		return map;
	}

	/**
	 * nbSubdossier is read as "position|name". For "1.2.3|Root", the three dotted parts give depth
	 * 3, "Root" becomes the element, and the whole string becomes the description. Input with
	 * nothing after a "|" makes detalle[1] throw ArrayIndexOutOfBoundsException, since split drops
	 * trailing empty strings. The structure passed in is changed and returned.
	 */
	public Structure fillInfoStructure(String nbSubdossier, Structure struc) {
		String[] detalle = nbSubdossier.split("\\|");
		String[] posicion = detalle[0].split("\\.");
		struc.setNbDescripcion(nbSubdossier);
		struc.setNbElemento(detalle[1]);
		struc.setNuProfundidad(posicion.length);

		return struc;
	}

	/**
	 * Maps each row's definition name to its value; the column positions depend on the data entity type.
	 */
	public JSONArray getArrayData(List<Object[]> arrayData, Definition[] definition, Object obj) {
		// One map is shared by all rows, so the array always holds a single object that merges
		// every row. A later row with the same definition name replaces an earlier one. With no
		// rows, or an obj of another type, the array holds one empty object.
		JSONArray array = new JSONArray();
		Map<String, Object> mapData = new HashMap<String, Object>();
		Iterator<Object[]> iterator = arrayData.iterator();
		Object[] entity;
		while (iterator.hasNext()) {
			entity = iterator.next();
			if (obj instanceof DossierData) {
				// The definition code goes through String.valueOf and parseInt, so any column
				// whose text is a whole number works, such as Integer 12 or "12".
				mapData.put(getNbDefinition(definition, Integer.parseInt(String.valueOf(entity[4]))), entity[5]);
			} else if (obj instanceof DocumentData) {
				// DocumentData rows carry the definition code at index 6 and the value at 7.
				mapData.put(getNbDefinition(definition, Integer.parseInt(String.valueOf(entity[6]))), entity[7]);
			} else if (obj instanceof PageData) {
				// PageData rows carry the definition code at index 7 and the value at 8.
				mapData.put(getNbDefinition(definition, Integer.parseInt(String.valueOf(entity[7]))), entity[8]);
			}

		}

		array.put(mapData);
		return array;
	}

	/**
	 * Linear search that returns the name of the first definition whose code equals cdDefinition,
	 * or null when none matches; getArrayData uses the result as a map key.
	 */
	public String getNbDefinition(Definition[] definition, Integer cdDefinition) {
		String nbDefinition = null;
		Definition entity;
		for (int i = 0; i < definition.length; i++) {
			entity = definition[i];
			if (entity.getCdDefinicion().equals(cdDefinition)) {
				nbDefinition = entity.getNbDefinicion();
				break;
			}
		}
		return nbDefinition;
	}

}
