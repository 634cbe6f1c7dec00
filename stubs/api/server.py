#!/usr/bin/env python3
"""Stand-in for the cinema API server: answers the app's API calls from the JSON files beside it,
filtered by the request's parameters. Usage: python3 stubs/api/server.py [port] (default 8089)."""
import json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

load = lambda name: json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), name)))


def answer(path, q):
    networks = load("localities.json")
    agglos = [a for n in networks.values() for a in n["agglomerations"]]
    theaters = [t for n in networks.values() for t in n["theaters"]] + [t for a in agglos for t in a["theaters"]]
    if path == "/localities" and "network" in q:
        return (200, {"feed": networks[q["network"]]}) if q["network"] in networks else (404, {})
    if path == "/localities" and "theaterCode" in q:
        return 200, {"feed": {"agglomerations": [], "theaters": [t for t in theaters if t["code"] == q["theaterCode"]][:1]}}
    if path == "/movies/upcoming":  # a theater's movies, or those of an agglomeration's theaters
        code = q.get("theaterCode")
        codes = {t["code"] for a in agglos if a["code"] == code for t in a["theaters"]} or {code}
        return 200, {"feed": {"movies": [m for m in load("movies.json") if codes & set(m["theaters"])]}}
    order = load("orders.json").get(path[len("/orders/"):]) if path.startswith("/orders/") else None
    return (200, order) if order else (404, {})


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        status, body = answer(url.path, q) if "circuitid" in q and self.headers.get("Authorization") else (401, {})
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    print(f"API stand-in on http://localhost:{port}/", flush=True)
    ThreadingHTTPServer(("localhost", port), Handler).serve_forever()
