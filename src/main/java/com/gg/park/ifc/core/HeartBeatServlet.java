/*
 * Answers heartbeat polls with one character, 1 or 0, based on a cached status string for the
 * device named by the mp parameter. The cache client is looked up once in init from the Spring web
 * context and reused by every request. GET requests take the same path as POST.
 */
package com.gg.park.ifc.core;

import com.jy.framework.util.MemcachedService;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class HeartBeatServlet extends HttpServlet  {
	
    private static final long serialVersionUID = 1L;  
    private MemcachedService memcachedService;
    private WebApplicationContext wac ;
    private final Logger logger = Logger.getLogger(this.getClass());
 	   
    @Override
    public void init() throws ServletException {  
        super.init();
        ServletContext servletContext = super.getServletContext();
        // Throws if no Spring root context is loaded, so the servlet fails to start.
        wac = WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext);  
        memcachedService = (MemcachedService)wac.getBean("memcachedService"); 
    }  
       
    public void doPost(HttpServletRequest req, HttpServletResponse resp) {

        String mp = req.getParameter("mp");
        req.getParameter("at");
        req.getParameter("lng");
        req.getParameter("lat");
        
        // A missing mp still gives a key, "s_null", because concatenating null yields "null".
        String statusKey = "s_" + mp;
        String status = (String)memcachedService.get(statusKey);
        
        try {
        	// 状态为8位且不全为0时返回1
        	if (status != null && status.length() == 8 && !status.equals("00000000")){
    			resp.getWriter().print("1");
        	} else {
        		resp.getWriter().print("0");
        	}        	
        } catch(IOException ex){};
        
    }  
    
    public void doGet(HttpServletRequest req, HttpServletResponse resp)  throws IOException {  
        this.doPost(req, resp);
    }  
}
