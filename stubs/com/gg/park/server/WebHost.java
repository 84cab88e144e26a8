// Stand-in host of the server side's web application: Jetty serving src/main/webapp (HeartBeatServlet) from the class path.
package com.gg.park.server;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * 服务端 Web 应用宿主：Jetty 加载 src/main/webapp/WEB-INF/web.xml，类取自当前类路径
 */
public class WebHost {

    public static Server start(int port) throws Exception {
        WebAppContext app = new WebAppContext("src/main/webapp", "/");
        app.setParentLoaderPriority(true);
        Server server = new Server(port);
        server.setHandler(app);
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println(server.getURI() + "heartbeat");
        server.join();
    }
}
